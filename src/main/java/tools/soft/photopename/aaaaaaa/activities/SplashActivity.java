package tools.soft.photopename.aaaaaaa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tools.soft.photopename.R;
import tools.soft.photopename.aaaaaaa.global.Globals;
import tools.soft.photopename.aaaaaaa.global.SendAppToken;

/**
 * Home screen opened by the launch screen: registers the app token once, opens My Creation, and
 * asks the exit screen before the app closes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Request code that marks the exit screen's answer in onActivityResult.
     */
    private static final int EXIT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
            }
        });

        // Sends the token only while TOKEN is unset and the network is up. The tests expect a
        // failed send to leave the flag unset, so a later start tries again.
        if (!Globals.getPrefBoolean(this, Globals.TOKEN) && Globals.CheckNet(this)) {
            new SendAppToken(this).execute(Globals.APP_ID);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the home by itself; only an isExit answer from the exit screen does.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No comes back without isExit, and the home stays.
        if (requestCode == EXIT_REQUEST && data != null && data.getBooleanExtra("isExit", false)) {
            finish();
        }
    }
}
