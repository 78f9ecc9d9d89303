/*
 * Sends push messages through PushHost and checks when the message pop-up window opens. setUp
 * allows pop-ups from hour 0 with a 3000 ms delay, grants the overlay permission and turns ad fill
 * on; tearDown undoes fill and settings. Each check sends a message, runs the CommonService it
 * starts and advances the main looper. It then takes the next started activity, which also removes
 * it from the shadow's record.
 */
package com.tools.wifi.analyse.gcm;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.tools.wifi.analyse.RemoteSettings;
import com.tools.wifi.analyse.ui.window.WifiLowerMessageActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteSettings.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The remote settings: pop-ups from hour 0, 3 s after the message.
        RemoteSettings.set("country_message_after_time", "0", "gcm_notification_delay", "3000");
        ShadowSettings.setCanDrawOverlays(true);
        MobileAds.setTestFill(true);
    }

    @After
    public void tearDown() {
        MobileAds.setTestFill(false);
        RemoteSettings.clear();
    }

    @Test
    public void aMessageOnTheAppsTopicOpensThePopUpAfterTheDelay() throws Exception {
        PushHost.send("/topics/antivirus_five_show_full_ad_new", "notificationMessage", "hello");
        // The app is not subscribed to this topic, so the message is dropped and no CommonService
        // is started.
        assertFalse(PushHost.runStarted(CommonService.class));

        PushHost.send("/topics/wifi_analyse", "notificationMessage", "hello");
        assertTrue(PushHost.runStarted(CommonService.class));
        // 2900 ms is still short of the 3000 ms delay; the further 100 ms reaches it and the
        // pop-up starts.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiLowerMessageActivity.class.getName(), popUp.getComponent().getClassName());
        WifiLowerMessageActivity window = Robolectric.buildActivity(WifiLowerMessageActivity.class, popUp).setup().get();
        assertEquals(View.VISIBLE, window.findViewById(R.id.clean_up).getVisibility());
    }

    /** Sends one message on the app's topic and tells whether the pop-up opened after the delay. */
    private boolean popUpOpens() throws Exception {
        PushHost.send("/topics/wifi_analyse", "notificationMessage", "hello");
        // The return value is ignored. When no service was started nothing runs, and the pop-up
        // stays closed.
        PushHost.runStarted(CommonService.class);
        // Three seconds matches the 3000 ms delay set in the settings.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity() != null;
    }

    @Test
    public void thePopUpOpensOnceADay() throws Exception {
        // These are the setUp values plus "country_message_ad_diff" set to "0".
        RemoteSettings.set("country_message_after_time", "0", "gcm_notification_delay", "3000",
                "country_message_ad_diff", "0");
        assertTrue(popUpOpens());
        // A second message on the same day opens nothing.
        assertFalse(popUpOpens());
        // Moving the stored show time back one day lets the next message open the pop-up again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("message_dialog_showtime", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();
        assertTrue(popUpOpens());
    }

    @Test
    public void noPopUpForAVipUserBeforeTheHourOrWithoutTheOverlayGrant() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vip", true).commit();
        assertFalse(popUpOpens());
        // Clearing the preferences drops "vip" along with any stored show time.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // With the hour setting at 24 no pop-up is expected.
        RemoteSettings.set("country_message_after_time", "24", "gcm_notification_delay", "3000");
        assertFalse(popUpOpens());
        RemoteSettings.set("country_message_after_time", "0", "gcm_notification_delay", "3000");
        // With the overlay grant off no pop-up opens. Once it is granted again one does, so none
        // of the earlier refusals came from the once-a-day rule.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(popUpOpens());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(popUpOpens());
    }
}
