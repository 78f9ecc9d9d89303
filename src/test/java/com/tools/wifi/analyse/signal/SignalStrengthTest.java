/*
 * Checks that the signal meter redraws with the connection's current RSSI, and that the tips
 * dialog opens and closes from the menu. A TestScheduler replaces RxJava's computation scheduler,
 * so the screen's timed reads happen only when the test advances it. Each advance is followed by
 * idling the main looper, so the results reach the view. drawnText records what the meter draws,
 * which lets the test read the text without real rendering.
 */
package com.tools.wifi.analyse.signal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the meter shows the connection's RSSI as it changes; the menu opens the tips. */
@RunWith(RobolectricTestRunner.class)
public class SignalStrengthTest {

    @After
    public void tearDown() {
        // The scheduler handler is process-wide, so it is reset for the next test.
        RxJavaPlugins.reset();
    }

    @Test
    public void meterFollowsTheSignalAndTheMenuOpensTheTips() {
        TestScheduler clock = new TestScheduler();
        // Set before the screen is built, so that the screen's timers are created on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(connection);
        Activity screen = Robolectric.buildActivity(SignalStrengthActivity.class).setup().get();
        View meter = screen.findViewById(R.id.scan_view);

        // 200 ms of scheduler time makes the timed read run; its result is posted to the main
        // looper, which the next line drains.
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("-55", "dBm"), drawnText(meter));
        shadowOf(connection).setRssi(-70);
        // The connection info is set again so that the manager hands out the changed RSSI of -70.
        shadowOf(wifi).setConnectionInfo(connection);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("-70", "dBm"), drawnText(meter));

        shadowOf(screen).clickMenuItem(R.id.signal_tips);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btn_close).performClick();
        assertFalse(tips.isShowing());
    }

    /** The texts the view draws, in order. */
    private static List<String> drawnText(View view) {
        List<String> texts = new ArrayList<>();
        // A 1x1 bitmap is enough because nothing is kept. Only the drawText(String, float, float,
        // Paint) overload is recorded, so text drawn through other overloads would not appear.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
