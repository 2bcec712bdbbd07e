package tools.soft.photopename;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import appservice.AppService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import tools.soft.photopename.aaaaaaa.global.Globals;

/** What the host does for the app here: runs the app service's stand-in and the main looper. */
public class AppHost {

    /** Starts the stand-in on a free loopback port and points the app at it. */
    public static HttpServer startAppService() throws Exception {
        // Port 0 lets the system pick a free port. The JSON path is relative to the working
        // directory.
        HttpServer server = AppService.start(new File("stubs/appservice/apps.json"), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/appservice/";
        // Both addresses are static fields, so later code in the same process uses this server
        // until they are set again.
        Globals.strURL = base + "service/";
        Globals.strBanner = base + "images/";
        return server;
    }

    /** Opens the activity that the intent names, as the system does when it is started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-thread work that setup posted before the caller looks at the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up silently after 200 tries of 50 ms, about 10 seconds, so callers must assert the
        // condition themselves.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
