/*
 * Sets the remote settings first, because RemoteSettings.set makes the plug-in read its settings
 * file again; it then grants the overlay permission and enables test fill before the message goes
 * out. PushHost.send stands in for the delivery, and runStarted reports whether the app started
 * CommonService. Idling the main looper lets the delay run out, and the next started activity
 * shows what the app opened.
 */
package com.tools.wifi.analyse;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.tools.wifi.analyse.gcm.CommonService;
import com.tools.wifi.analyse.gcm.PushHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's push example: plays the push host's part under Robolectric. It hands a message on
 * the topic /topics/wifi_analyse to the app's messaging service, as Firebase Cloud Messaging would,
 * runs the service that the app starts for it, waits for the delay and prints what happened. Not
 * part of the test run (its name does not end in Test); run it with -Dtest=PushExample.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteSettings.class)
public class PushExample {

    @Test
    public void send() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The remote settings of this run: pop-ups from hour 0 of the day, 3000 ms after the message.
        RemoteSettings.set("country_message_after_time", "0", "gcm_notification_delay", "3000");
        // The user lets the app draw over other apps, and the ad network has an ad to give.
        ShadowSettings.setCanDrawOverlays(true);
        MobileAds.setTestFill(true);

        PushHost.send("/topics/wifi_analyse", "notificationMessage", "Is your Wi-Fi slow?");
        System.out.println("Handed a message on /topics/wifi_analyse to the app's messaging service");
        System.out.println("It started CommonService: " + PushHost.runStarted(CommonService.class));
        // 3 s covers the 3000 ms gcm_notification_delay; a shorter idle would leave the delayed
        // start pending and print nothing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reports a
        // later start.
        Intent opened = shadowOf(app).getNextStartedActivity();
        System.out.println("3 s later it opened: " + (opened == null ? "nothing" : opened.getComponent().getClassName()));
    }
}
