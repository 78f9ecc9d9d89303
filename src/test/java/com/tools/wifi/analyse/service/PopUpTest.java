/*
 * Tests the pop-up screens and notifications raised by the app's background services. Each test
 * sets up a device state, such as memory use, screen-on broadcasts, a connection event on RxBus, a
 * new Wi-Fi network, or preferences recording what was shown and when. It then creates the
 * services through start and reads the app's started-activity queue through nextScreen. setUp runs
 * io work inline and resets app statics and the interactive flag; tearDown destroys every created
 * service and restores the RxJava plugins, time zone and locale, all of which are process-wide.
 * PrefUtil keys are seeded to choose which pop-up is due.
 */
package com.tools.wifi.analyse.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.main.WelcomeActivity;
import com.tools.wifi.analyse.ui.window.NewWifiActivity;
import com.tools.wifi.analyse.ui.window.OverboostActivity;
import com.tools.wifi.analyse.ui.window.ScreenOnCleanActivity;
import com.tools.wifi.analyse.ui.window.WifiLowerActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.widget.FloatingBubbleView;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every service created here is kept so that tearDown can destroy them, even when a test fails
     * midway.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Captured when JUnit creates the instance, which happens before the test body changes the
     * defaults.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        // Trampoline runs io-scheduled work at once on the calling thread, so the services'
        // background steps finish within each call.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The app's statics outlive the screens of earlier tests in this sandbox.
        MyApplication.startedActivityCount = 0;
        AppState.inForeground = false;
        AppState.overboostShown = false;
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
    }

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        RxJavaPlugins.reset();
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    private void start(Class<? extends android.app.Service> service) {
        // Only onCreate runs here; tests that need onStartCommand build their own controller and
        // call it themselves.
        services.add(Robolectric.buildService(service).create());
    }

    /** The next screen the app opened, or null. */
    private String nextScreen() {
        // Each call consumes one entry, so repeated calls walk through the starts in order, and
        // null means the queue is empty.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** ActivityManager's free memory such that the given share of /proc/meminfo's total is in use. */
    private void memoryInUse(int percent) throws Exception {
        long totalKb;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is MemTotal; dropping every non-digit leaves the kB
            // count, so "MemTotal: 16000000 kB" gives 16000000.
            totalKb = Long.parseLong(reader.readLine().replaceAll("\\D+", ""));
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Multiplying before dividing keeps precision in long arithmetic: 16,000,000 kB at 80% in
        // use gives 16,000,000 × 1024 × 20 / 100 = 3,276,800,000 bytes free.
        memory.availMem = totalKb * 1024 * (100 - percent) / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so idling it lets the receivers run before
        // the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void highMemoryOpensThePopUpOnceAndItsButtonOpensBoost() throws Exception {
        memoryInUse(80);
        start(MemeryService.class);
        // With the full ad on (the default) the pop-up follows the ad's delay, 5 s.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(OverboostActivity.class.getName(), popUp.getComponent().getClassName());
        Activity overboost = Robolectric.buildActivity(OverboostActivity.class, popUp).setup().get();
        // Two more minutes of fake time with no new start show that the pop-up is not repeated.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertNull(nextScreen());

        overboost.findViewById(R.id.clean_up).performClick();
        Intent boost = shadowOf(overboost).getNextStartedActivity();
        assertEquals(WifiBoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(11, boost.getIntExtra("long_dispaly_notication_cl", 0));
    }

    @Test
    public void screenOnOpensTheUnlockPopUpWhichClosesTheBackgroundApps() throws Exception {
        // The two time keys are set to three hours and one hour ago, which must leave the unlock
        // pop-up due on this screen-on.
        PrefUtil.putLong("lock_clean_time", System.currentTimeMillis() - 3 * HOUR);
        PrefUtil.putLong("memory_dialog_showtime", System.currentTimeMillis() - HOUR);
        start(ScreenOnService.class);
        screenOn();
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenOnCleanActivity.class.getName(), popUp.getComponent().getClassName());

        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.mail";
        PackageInfo mail = new PackageInfo();
        mail.packageName = info.packageName;
        mail.applicationInfo = info;
        // A second package, installed and running as process 1234, gives the clean screen one
        // background app to close.
        shadowOf(app.getPackageManager()).installPackage(mail);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.mail", 1234, new String[]{"com.example.mail"})));
        Activity clean = Robolectric.buildActivity(ScreenOnCleanActivity.class, popUp).setup().get();
        ActivityManager manager = (ActivityManager) clean.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package passed to killBackgroundProcesses, and that kill may land
        // after setup returns, so the loop polls for up to 2 s (100 waits of 20 ms).
        for (int i = 0; i < 100 && shadowOf(manager).getBackgroundPackage() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("com.example.mail", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void aSlowRateAfterAScreenOnOpensTheLowSpeedPopUp() {
        PrefUtil.putInt("unlock_dialog_showcount", 1); // today's unlock pop-up was shown
        start(ScreenOnService.class);
        screenOn();
        // The event's first value, 5 × 1024, must show as 5120 in speed_down, and the second, 2 ×
        // 1024, as 2048 in speed_up.
        RxBus.getInstance().post(new ConnectionEvent(5 * 1024, 2 * 1024, null));
        // Five seconds of fake time let any delayed handling of the event run before the queue is
        // read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiLowerActivity.class.getName(), popUp.getComponent().getClassName());
        Activity lower = Robolectric.buildActivity(WifiLowerActivity.class, popUp).setup().get();
        assertEquals("5120", ((TextView) lower.findViewById(R.id.speed_down)).getText().toString());
        assertEquals("2048", ((TextView) lower.findViewById(R.id.speed_up)).getText().toString());
    }

    @Test
    public void aNewNetworkOpensTheNewWifiPopUpWithItsName() {
        start(NotifiService.class);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("CafeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The extra carries a CONNECTED Wi-Fi network, while the SSID comes from the connection
        // info set above.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)));
        // Nothing is received until the main looper idles, since that is where the broadcast is
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWifiActivity.class.getName(), popUp.getComponent().getClassName());
        Activity newWifi = Robolectric.buildActivity(NewWifiActivity.class, popUp).setup().get();
        assertEquals("Connected to CafeNet", ((TextView) newWifi.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theSpeedNotificationShowsThreeAndAHalfMegabytesInAGermanLocale() {
        Locale.setDefault(Locale.GERMANY);
        // 512 KiB up plus 3 MiB down come to 3.5 MiB; the German locale writes decimals with a
        // comma, and the icon must still be the one the test name ties to 3.5.
        ServiceController<NotifiService> speed = Robolectric.buildService(NotifiService.class,
                new Intent().putExtra("up", 512 * 1024L).putExtra("down", 3 * 1024 * 1024L));
        services.add(speed);
        // startCommand delivers the intent with both extras; the service then runs in the
        // foreground, and the small icon of its notification is compared.
        speed.create().startCommand(0, 1);
        assertEquals(R.mipmap.wmb003_5, shadowOf(speed.get()).getLastForegroundNotification().getSmallIcon().getResId());
    }

    @Test
    public void theBubbleShowsInItsHoursAndATapOpensTheApp() {
        // Today (Robolectric's clock starts in 1970), local time 08:00, in the 7-9 window.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(utc.getTimeInMillis());
        // This is the number of minutes to add to UTC to reach 08:00: at 14:30 UTC it is 480 - 870
        // = -390, which gives GMT-06:30.
        int offset = 8 * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // Below -12:00 the offset wraps by a day: at 23:00 UTC, -900 becomes 540, which gives
        // GMT+09:00 and 08:00 on the next local day. Offsets stay between -12:00 and +11:59.
        offset = offset < -12 * 60 ? offset + 24 * 60 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The app asked for the check when it started.
        Intent check;
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!check.getComponent().getClassName().equals(BubbleService.class.getName()));
        ServiceController<BubbleService> bubbleService = Robolectric.buildService(BubbleService.class, check);
        services.add(bubbleService);
        // The service runs with the intent the app sent, and it should then add its view to the
        // window manager.
        bubbleService.create().startCommand(0, 1);

        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        View bubble = null;
        // The last FloatingBubbleView among the window views is kept; every other view is ignored.
        for (View view : windows.getViews()) {
            if (view instanceof FloatingBubbleView) {
                bubble = view;
            }
        }
        assertNotNull(bubble);
        assertTrue(bubble.isShown());
        long time = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 600, 0));
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        bubble.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 500, 600, 0));
        assertEquals(MainActivity.class.getName(), nextScreen());
        // After the tap, the bubble's window must be removed as well as the app opened.
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void aVipUserGetsTheMemoryNotificationAndNoPopUps() throws Exception {
        // The user bought VIP in the store; the app learns it from the store when it starts.
        PlayBilling.completePurchase(app, "vip", "");
        // Starting from the splash lets the app read the purchase back from the store, as on a
        // real start.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        splash.pause().stop().destroy();
        // Drains the queue so that the null check later sees only starts caused by the services.
        while (nextScreen() != null) {
            // the screens the splash opened
        }
        memoryInUse(80);
        start(MemeryService.class);
        start(ScreenOnService.class);
        screenOn();
        RxBus.getInstance().post(new ConnectionEvent(5 * 1024, 2 * 1024, null));
        // Ten seconds cover the delays the other tests wait for, so a missing pop-up cannot be
        // explained by checking too early.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(nextScreen());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The memory state must still produce notification id 100 for the VIP user.
        assertNotNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void eachPopUpIsShownOnceADayAndAgainOnANewDay() throws Exception {
        long twoDaysAgo = System.currentTimeMillis() - 48 * HOUR;
        PrefUtil.putInt("unlock_dialog_showcount", 1);
        // Counts of 1 with times two days back mean a pop-up shown on an earlier day must be
        // allowed again.
        PrefUtil.putLong("unlock_dialog_showtime", twoDaysAgo);
        PrefUtil.putInt("overboostactivity_count", 1);
        PrefUtil.putLong("memory_dialog_showtime", twoDaysAgo);
        start(ScreenOnService.class);
        screenOn();
        assertEquals(ScreenOnCleanActivity.class.getName(), nextScreen());
        screenOn();
        // A second screen-on on the same day opens nothing, because the first one used up today's
        // allowance.
        assertNull(nextScreen());

        memoryInUse(80);
        start(MemeryService.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // overboostactivity_count is 1, but memory_dialog_showtime is two days old, so the memory
        // pop-up is due again.
        assertEquals(OverboostActivity.class.getName(), nextScreen());
    }
}
