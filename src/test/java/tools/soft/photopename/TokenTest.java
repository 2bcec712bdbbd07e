/*
 * Checks the home's one-time token registration by counting tasks on AsyncTask's shared pool. A
 * first home registers and sets TOKEN, a second home adds no task, and a service that can't be
 * reached leaves the flag unset.
 */
package tools.soft.photopename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tools.soft.photopename.aaaaaaa.activities.SplashActivity;
import tools.soft.photopename.aaaaaaa.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    /**
     * Cast to read its task counts, which show whether SendAppToken was started.
     */
    private final ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;

    @Test
    public void theHomeRegistersTheAppOnce() throws Exception {
        HttpServer server = AppHost.startAppService();
        try {
            final SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
            AppHost.waitFor(() -> Globals.getPrefBoolean(home, Globals.TOKEN));
            assertTrue(Globals.getPrefBoolean(home, Globals.TOKEN));

            long tasks = background.getTaskCount();
            Robolectric.setupActivity(SplashActivity.class);
            assertEquals(tasks, background.getTaskCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheFlagUnset() throws Exception {
        // Starting and at once stopping the service points the app at a port nothing answers on.
        AppHost.startAppService().stop(0);
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        // Waits until every task on the pool has finished, so the flag is read after the failed
        // attempt.
        AppHost.waitFor(() -> background.getCompletedTaskCount() == background.getTaskCount());
        assertFalse(Globals.getPrefBoolean(home, Globals.TOKEN));
        assertFalse(home.isFinishing());
    }
}
