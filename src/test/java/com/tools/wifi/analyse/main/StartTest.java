/*
 * Checks the cold start end to end under Robolectric. The package's launch intent must resolve to
 * WelcomeActivity, and the splash must open MainActivity by itself after its delay and then
 * finish. The home screen, built from that same intent, must show its toolbar title and every
 * tile.
 */
package com.tools.wifi.analyse.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.main.WelcomeActivity;
import com.tools.wifi.master.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: the start, from the launcher through the splash to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheSplashWhichLeadsToTheHomeScreenWithItsTiles() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Runs the main looper's queued and delayed tasks through 10 s of fake time, so the
        // splash's timed hand-off fires without any real waiting.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric records a start but does not launch it, so the home screen is built here
        // from the very intent the splash sent, with whatever extras it carries.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("WIFI ANALYZER", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        for (int tile : new int[]{R.id.iv_header_circle, R.id.ll_bottom_wifi_list, R.id.ll_bottom_wifi_analyze,
                R.id.ll_bottom_speed_test, R.id.ll_signal_strength, R.id.ll_bottom_spy_detect, R.id.ll_hot_spot}) {
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so a hidden parent row also fails this check.
            assertTrue(home.findViewById(tile).isShown());
        }
    }
}
