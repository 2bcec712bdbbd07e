/*
 * Each helper both opens and prints. open builds the activity through AppHost and then calls show,
 * which idles the main looper and prints every visible text on the screen. The walk waits on real
 * results from the local service, such as the token flag and the exit list's first row, before it
 * prints or clicks on.
 */
package tools.soft.photopename;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tools.soft.photopename.aaaaaaa.global.Globals;

/**
 * Starts the app as its users do, from the launcher activity, with the app service's stand-in,
 * and prints each screen it reaches: My Creation from the home, then Back, Yes and OK out of the
 * app. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        HttpServer server = AppHost.startAppService();
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity, so the run begins where
        // a user's tap would.
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Two seconds is the delay after which the launch screen starts the home once its ad
        // fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final Activity home = open(shadowOf(splash).getNextStartedActivity());
        // Waits for the home's SendAppToken task to set TOKEN, for at most 200 rounds of 50 ms.
        // The flag is printed whether or not it was set in time.
        AppHost.waitFor(() -> Globals.getPrefBoolean(home, Globals.TOKEN));
        System.out.println("App token registered: " + Globals.getPrefBoolean(home, Globals.TOKEN));

        home.findViewById(R.id.btnMyCreation).performClick();
        Activity myCreation = open(shadowOf(home).getNextStartedActivity());
        myCreation.findViewById(R.id.iv_back).performClick();
        System.out.println("Back arrow closes My Creation: " + myCreation.isFinishing());

        home.onBackPressed();
        ShadowActivity.IntentForResult exitRequest = shadowOf(home).getNextStartedActivityForResult();
        final Activity exit = open(exitRequest.intent);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final RecyclerView apps = exit.findViewById(R.id.rvAppList);
        AppHost.waitFor(() -> apps.getAdapter() != null && apps.getChildCount() > 0);
        show(exit);

        exit.findViewById(R.id.txtYes).performClick();
        Dialog thankYou = ShadowDialog.getLatestDialog();
        System.out.println("== Thank-you dialog: " + texts(thankYou.getWindow().getDecorView()));
        thankYou.findViewById(R.id.final_yes).performClick();
        // The home only learns the outcome once the exit screen's result is delivered to its
        // onActivityResult.
        shadowOf(home).receiveResult(exitRequest.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        System.out.println("OK closes the exit screen and the home: " + (exit.isFinishing() && home.isFinishing()));
        server.stop(0);
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = AppHost.open(intent);
        show(activity);
        return activity;
    }

    private static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        // A view that is not visible returns nothing, and its children are skipped with it, since
        // a hidden group hides them too.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each text is bracketed and followed by a space, and texts are gathered in depth-first
        // order of the view tree.
        String texts = view instanceof TextView ? "[" + ((TextView) view).getText() + "] " : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }
}
