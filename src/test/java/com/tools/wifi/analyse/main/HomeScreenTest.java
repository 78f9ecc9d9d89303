/*
 * Walks the main screen through one long scenario. A Wi-Fi network named HomeNet is connected, and
 * traffic counters are fed through ShadowTrafficStats. The WifiDataService sampler publishes
 * ConnectionEvents on RxBus, and the NotifiService notification shows the same rates. Each tile
 * opens its screen, a disabled broadcast switches the screen to no connection, and back asks
 * before exiting. Both services are built from the intents the app itself started, found by
 * started(). The sampler is kept in a field so tearDown destroys it even when an assertion fails
 * midway.
 */
package com.tools.wifi.analyse.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.service.NotifiService;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the home screen's network name, live rates, speed notification, tiles and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The initializer runs for each test instance, after Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<WifiDataService> sampler;

    @After
    public void tearDown() {
        if (sampler != null) {
            sampler.destroy();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheNetworkAndLiveRatesOpensEachFeatureAndAsksBeforeExit() throws Exception {
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        // Connectivity must report Wi-Fi as connected before the screen is built, because the name
        // is asserted straight after setup.
        wifiConnected(true);
        // These are the baseline counters; the rates asserted later come from growth above these
        // values.
        ShadowTrafficStats.setTotalRxBytes(5_000_000);
        ShadowTrafficStats.setTotalTxBytes(400_000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();
        assertEquals("HomeNet", text(screen, R.id.tv_wifi_name));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Drops the activities started during setup so that each later opens() call reads only the
        // one its click starts.
        shadowOf(screen).clearNextStartedActivities();

        // The sampler the application started at launch: between two samples 3 s apart the
        // device receives 30000 and sends 6000 bytes.
        BlockingQueue<ConnectionEvent> samples = new LinkedBlockingQueue<>();
        Disposable watch = ((Observable<ConnectionEvent>) RxBus.getInstance().observeType(ConnectionEvent.class))
                .subscribe(samples::add);
        // create() starts the sampler. The first event only shows that sampling has begun, and its
        // rates are not checked.
        sampler = Robolectric.buildService(WifiDataService.class, started(WifiDataService.class)).create();
        assertNotNull(samples.poll(5, TimeUnit.SECONDS));
        // A sampler stopped by an earlier test takes one last sample within 3 s (the counters
        // are process-wide); should that sample take the growth, the next interval grows again.
        ConnectionEvent sample;
        int grown = 0;
        // Each round sets the counters 30000 received and 6000 sent bytes above the previous
        // round, then waits up to ten seconds for a sample. A sample with zero download means a
        // leftover sampler took the growth, so the loop tries once more, for at most two rounds.
        do {
            grown++;
            ShadowTrafficStats.setTotalRxBytes(5_000_000 + grown * 30_000);
            ShadowTrafficStats.setTotalTxBytes(400_000 + grown * 6_000);
            sample = samples.poll(10, TimeUnit.SECONDS);
        } while (sample != null && sample.getDownloadSpeed() == 0 && grown < 2);
        assertNotNull(sample);
        watch.dispose();
        ShadowLooper.idleMainLooper();
        // 30000 bytes over 3 s is 10000 per second down, and 6000 over 3 s is 2000 up. Both are
        // formatted with Formatter and a "/S" suffix.
        String down = Formatter.formatFileSize(app, 10_000) + "/S", up = Formatter.formatFileSize(app, 2_000) + "/S";
        assertEquals(down, text(screen, R.id.tv_wifi_down_rate));
        assertEquals(up, text(screen, R.id.tv_wifi_up_rate));
        // startCommand makes the service post its foreground notification. Its RemoteViews are
        // inflated into a throwaway parent so the texts can be read.
        NotifiService notifier = Robolectric.buildService(NotifiService.class, started(NotifiService.class))
                .create().startCommand(0, 1).get();
        View notification = shadowOf(notifier).getLastForegroundNotification().contentView
                .apply(app, new FrameLayout(app));
        assertEquals(down, text(notification, R.id.down_tv));
        assertEquals(up, text(notification, R.id.up_tv));

        assertEquals("WifiBoostActivity", opens(screen, R.id.iv_header_circle));
        assertEquals("WifiListActivity", opens(screen, R.id.ll_bottom_wifi_list));
        assertEquals("WifiAnalyzeActivity", opens(screen, R.id.ll_bottom_wifi_analyze));
        assertEquals("WifiSecurityActivity", opens(screen, R.id.ll_bottom_speed_test));
        assertEquals("SignalStrengthActivity", opens(screen, R.id.ll_signal_strength));
        assertEquals("SpyScanActivity", opens(screen, R.id.ll_bottom_spy_detect));
        // The main screen is cycled through pause and resume by hand before the data-monitor tile
        // is checked as shown and clicked.
        controller.pause().resume();
        assertTrue(screen.findViewById(R.id.ll_data_monitor).isShown());
        assertEquals("DataUsageActivity", opens(screen, R.id.ll_data_monitor));
        controller.pause().resume();
        assertEquals("HotSpotActivity", opens(screen, R.id.ll_hot_spot));
        ((ActionMenuView) screen.findViewById(R.id.main_appbar)).getMenu().performIdentifierAction(R.id.main_speed_test, 0);
        assertEquals("SpeedTestActivity", opened(screen));
        // The disconnected state plus the disabled broadcast switch the name to the no-connection
        // text. The signal and spy tiles then open NoConnectionActivity, with a from extra naming
        // the feature.
        wifiConnected(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        ShadowLooper.idleMainLooper();
        assertEquals("No Wi-Fi connection", text(screen, R.id.tv_wifi_name));
        assertEquals("NoConnectionActivity from=signal_strength", opens(screen, R.id.ll_signal_strength));
        assertEquals("NoConnectionActivity from=spy", opens(screen, R.id.ll_bottom_spy_detect));

        // Back only shows an exit dialog; the screen finishes after the dialog's positive button
        // is clicked and the looper runs.
        screen.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Would you like to exit WiFi Analyzer?", text(exit.getWindow().getDecorView(), android.R.id.message));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /**
     * Replaces the Wi-Fi NetworkInfo, with both the detailed state and the coarse state following
     * the flag.
     */
    private void wifiConnected(boolean connected) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true,
                        connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The last start of the given service, as the app asked for it. */
    private Intent started(Class<?> service) {
        // Drains every started-service intent and keeps the last one that matches. Each call
        // empties the queue, so a later call sees only services started after it.
        Intent last = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                last = intent;
            }
        }
        assertNotNull(service.getSimpleName() + " was not started", last);
        return last;
    }

    /** Clicks a view and names the screen it opened (the click guard clears on the next frame). */
    private static String opens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return opened(screen);
    }

    /** The screen last opened, by its class's simple name, with its "from" extra if it has one. */
    private static String opened(Activity screen) {
        // Takes the next started activity off the queue; if the click started none, this is null
        // and the next line throws.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // Keeps only the simple name, e.g. a.b.MainActivity gives MainActivity.
        name = name.substring(name.lastIndexOf('.') + 1);
        return intent.hasExtra("from") ? name + " from=" + intent.getStringExtra("from") : name;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
