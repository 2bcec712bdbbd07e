/*
 * Splash screen that starts loading a Facebook Audience Network interstitial in onCreate and moves
 * on to SplashActivity (with fromSplash=true) two seconds after the load either succeeds or fails.
 * On success it starts SplashActivity first and then shows the ad over it before finishing. The
 * shared handler holds both delayed steps, and onDestroy clears them and destroys the ad.
 */
package tools.soft.photopename.aaaaaaa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import tools.soft.photopename.R;

public class FirstSpla_FB extends AppCompatActivity {

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * Holds the delayed navigation; onDestroy clears all pending callbacks, so navigation cannot
     * fire after this activity is gone.
     */
    Handler handler = new Handler();
    private Runnable runnable;

    private void initFBInterstitial(Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load still moves on after 2000 ms, so an ad error never leaves the user
                // on the splash screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FirstSpla_FB.this, SplashActivity.class);
                        intent.putExtra("fromSplash", true);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FirstSpla_FB.this, SplashActivity.class);
                        intent.putExtra("fromSplash", true);
                        startActivity(intent);
                        // The ad is shown after SplashActivity is started, so it appears on top of
                        // the next screen; showFBInterstitial checks again that the ad is loaded.
                        showFBInterstitial();
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void loadFBInterstitial() {
        // Skips loading when the ad is absent or already loaded.
        if (interstitialAd == null || interstitialAd.isAdLoaded()) return;
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_screen);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        initFBInterstitial(this);
        loadFBInterstitial();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    public void showFBInterstitial() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) return;
        interstitialAd.show();
    }
}
