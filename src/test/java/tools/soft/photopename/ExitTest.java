/*
 * Drives the exit screen the way the home opens it. Each test starts from a home whose Back press
 * has asked for the exit screen, and opens that request's intent. Where the home's reaction
 * matters, it hands the exit screen's result back through the same request. Connectivity
 * broadcasts make the screen load either the served list or the one kept in preferences.
 */
package tools.soft.photopename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import tools.soft.photopename.aaaaaaa.activities.ExitActivity;
import tools.soft.photopename.aaaaaaa.activities.SplashActivity;
import tools.soft.photopename.aaaaaaa.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private HttpServer server;
    private Context context = RuntimeEnvironment.getApplication();
    private SplashActivity home;
    private IntentForResult exitRequest;

    @Before
    public void openExitFromHome() throws Exception {
        server = AppHost.startAppService();
        // The exit list is static, so it is emptied here and no list from an earlier test carries
        // into this one.
        Globals.exitAppList = new ArrayList<>();
        // With TOKEN already set, the home's onCreate skips SendAppToken.
        Globals.setPrefBoolean(context, Globals.TOKEN, true);
        home = Robolectric.setupActivity(SplashActivity.class);
        home.onBackPressed();
        exitRequest = shadowOf(home).getNextStartedActivityForResult();
    }

    @After
    public void stopAppService() {
        server.stop(0);
    }

    private RecyclerView showApps(ExitActivity exit) throws Exception {
        // A connectivity broadcast is what NetworkChangeReceiver turns into a setNetworkdetail
        // call. The wait then runs the main looper until the list has an adapter and a laid-out
        // row, for at most 200 rounds of 50 ms.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final RecyclerView apps = exit.findViewById(R.id.rvAppList);
        AppHost.waitFor(() -> apps.getAdapter() != null && apps.getChildCount() > 0);
        return apps;
    }

    private void returnToHome(Activity exit) {
        // Hands the home what the exit screen set, so SplashActivity.onActivityResult decides; it
        // finishes only on a non-null intent with isExit true.
        shadowOf(home).receiveResult(exitRequest.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
    }

    @Test
    public void onlineShowsTheServedAppsAndOfflineTheKeptOnes() throws Exception {
        ExitActivity exit = AppHost.open(exitRequest.intent);
        RecyclerView apps = showApps(exit);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("Name Art", ((TextView) apps.getChildAt(1).findViewById(R.id.txtName)).getText());
        apps.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.nameart", store.getDataString());
        exit.findViewById(R.id.txtNo).performClick();

        // Offline pass: the server is gone, the list is empty again and there is no active
        // network, so the rows can only come from the reply the first pass kept under EXIT_JSON.
        server.stop(0);
        Globals.exitAppList = new ArrayList<>();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        apps = showApps(AppHost.<ExitActivity>open(exitRequest.intent));
        assertEquals("Photo Frame", ((TextView) apps.getChildAt(0).findViewById(R.id.txtName)).getText());
        // The kept reply goes through the same parsing, so its image is strBanner joined to the
        // file name in the JSON.
        assertEquals(Globals.strBanner + "nameart.png", Globals.exitAppList.get(1).getAppImage());
    }

    @Test
    public void aReplyThatIsNotAnAppListShowsAnEmptyGrid() throws Exception {
        // Requests now go to the image path, whose reply is not JSON with a data array. Parsing
        // throws before EXIT_JSON is written, and the listener gets null.
        Globals.strURL = Globals.strBanner;
        ExitActivity exit = AppHost.open(exitRequest.intent);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView apps = exit.findViewById(R.id.rvAppList);
        AppHost.waitFor(() -> apps.getAdapter() != null);
        assertEquals(0, apps.getAdapter().getItemCount());
        assertEquals("", Globals.getPrefString(context, Globals.EXIT_JSON));
    }

    @Test
    public void yesThenOkLeavesTheApp() throws Exception {
        ExitActivity exit = AppHost.open(exitRequest.intent);
        exit.findViewById(R.id.txtYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.final_yes).performClick();
        assertTrue(exit.isFinishing());
        returnToHome(exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void noComesBackToTheHome() throws Exception {
        ExitActivity exit = AppHost.open(exitRequest.intent);
        exit.findViewById(R.id.txtNo).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        // RESULT_OK alone does not close the home; only the intent's isExit is read.
        assertNull(shadowOf(exit).getResultIntent());
        returnToHome(exit);
        assertFalse(home.isFinishing());
    }
}
