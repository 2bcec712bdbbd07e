/*
 * Checks the launch screen's timing when the ad classes report no fill on load. The home must not
 * start before two seconds and must start, marked fromSplash, once they pass, with the launch
 * screen finishing.
 */
package tools.soft.photopename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tools.soft.photopename.aaaaaaa.activities.FirstSpla_FB;
import tools.soft.photopename.aaaaaaa.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensTheHomeTwoSecondsAfterTheAdFails() {
        FirstSpla_FB splash = Robolectric.setupActivity(FirstSpla_FB.class);
        // 1900 ms and then 100 more put the checks on both sides of the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("fromSplash", false));
        assertTrue(splash.isFinishing());
    }
}
