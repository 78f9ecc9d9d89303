/*
 * Checks the analyze and monitor screens against per-app and device traffic that WifiDataService
 * samples. setUp installs three apps with the INTERNET permission, their starting counters and the
 * device totals. sampleOneInterval then starts the service, grows the counters between its first
 * two samples and holds it there. Each test therefore reads rates worked out over one three-second
 * interval. Rx io work runs on the trampoline scheduler, and a latch shared with tearDown keeps
 * the sampler thread waiting until the test is over.
 */
package com.tools.wifi.analyse.analyze;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: both screens fed by WifiDataService sampling growing traffic counters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficCounters.class)
public class WifiAnalyzeTest {
    /**
     * These uids serve both as the installed apps' uids and as their TrafficCounters keys.
     */
    private static final int MAIL = 10101, MAPS = 10102, NOTES = 10103;

    private Context app;
    private ServiceController<WifiDataService> sampler;
    /**
     * There is one latch per test instance. The subscriber blocks on it at the second sample and
     * tearDown counts it down, so the sampler thread is let go only after the assertions.
     */
    private final CountDownLatch testDone = new CountDownLatch(1);

    @Before
    public void setUp() {
        // Trampoline runs work scheduled on Schedulers.io() on the thread that schedules it,
        // instead of on a pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        TrafficCounters.clear();
        // The starting counters are Maps 2000000 received and 200000 sent, Mail 1000000 and
        // 100000, and Notes 5000 and 500. The device totals below start at 9000000 and 900000.
        install("com.example.maps", "Maps", MAPS, 2_000_000, 200_000);
        // an app may label itself with styled text, not a plain String
        SpannableString mail = new SpannableString("Mail");
        mail.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        install("com.example.mail", mail, MAIL, 1_000_000, 100_000);
        install("com.example.notes", "Notes", NOTES, 5_000, 500);
        ShadowTrafficStats.setTotalRxBytes(9_000_000);
        ShadowTrafficStats.setTotalTxBytes(900_000);
    }

    @After
    public void tearDown() {
        // This is counted down first so the sampler thread waiting in the subscriber can return.
        // sampler stays null when a test never started the service.
        testDone.countDown();
        if (sampler != null) {
            sampler.destroy();
        }
        // Drops the io scheduler handler set in setUp, so later tests get the normal scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void analyzeShowsTheNetworkTheRatesAndEachAppWithItsDetailsButton() throws Exception {
        // Reports a connected Wi-Fi network with SSID "Home" through both WifiManager and
        // ConnectivityManager before the screen is built.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(home);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity screen = Robolectric.buildActivity(WifiAnalyzeActivity.class).setup().get();

        sampleOneInterval();
        assertEquals("Home", text(screen, R.id.tv_show_net_name));
        // The device totals grow by 90000 received and 9000 sent over the three seconds. The
        // header therefore shows 30000 and 3000 per second, formatted as a file size followed by
        // "/S".
        assertEquals(size(30_000) + "/S", text(screen, R.id.tv_wifi_header_down));
        assertEquals(size(3_000) + "/S", text(screen, R.id.tv_wifi_header_up));
        RecyclerView rows = screen.findViewById(R.id.rv_analyze_list);
        // Rows are expected busiest first: Maps, then Mail, then the idle Notes.
        assertEquals("Maps", text(rows.getChildAt(0), R.id.tv_analyze_item_app_name));
        View mail = rows.getChildAt(1);
        assertEquals("Mail", text(mail, R.id.tv_analyze_item_app_name));
        // Mail's growth of 30000 and 3000 bytes over three seconds gives 10000 and 1000 per
        // second. Unlike the header, the row text has a space before "/s".
        assertEquals(size(10_000) + " /s", text(mail, R.id.tv_analyze_item_download_rate));
        assertEquals(size(1_000) + " /s", text(mail, R.id.tv_analyze_item_upload_rate));
        // Notes did not grow between samples, and its button is expected disabled with the grey
        // background.
        View idle = rows.getChildAt(2).findViewById(R.id.btn_wifi_remove);
        assertFalse(idle.isEnabled());
        assertEquals(R.drawable.bg_wifi_button_grey, shadowOf(idle.getBackground()).getCreatedFromResId());

        // Mail's button opens the app details settings page for its package through
        // startActivityForResult.
        mail.findViewById(R.id.btn_wifi_remove).performClick();
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());
    }

    @Test
    public void monitorListsTheAppsInOrderUnderItsHeader() throws Exception {
        Intent open = new Intent(app, WifiMonitorActivity.class);
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        Activity screen = Robolectric.buildActivity(WifiMonitorActivity.class, open).setup().get();

        sampleOneInterval();
        RecyclerView rows = screen.findViewById(R.id.list);
        // The list has four items: the header row followed by the three apps.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Daily rank", text(rows.getChildAt(0), R.id.title_head));
        assertEquals("Maps", text(rows.getChildAt(1), R.id.app_name));
        // The monitor shows Maps' cumulative received bytes after the second sample, 2060000,
        // rather than a rate.
        assertEquals(size(2_060_000), text(rows.getChildAt(1), R.id.total_down));
        assertEquals("Mail", text(rows.getChildAt(2), R.id.app_name));
        assertEquals("Notes", text(rows.getChildAt(3), R.id.app_name));
    }

    /**
     * Starts the sampler and waits for its second sample. Between the two (3 s apart) Maps receives
     * 60000 and sends 6000 bytes, Mail 30000 and 3000, and Notes stays idle: the counters grow on
     * the sampler's one thread as its first sample goes out, and that thread is then held at the
     * second until the test ends, so no later sample changes the screen under the test.
     */
    @SuppressWarnings("unchecked")
    private void sampleOneInterval() throws InterruptedException {
        // Events go into a queue so the test thread can wait for them with a timeout.
        BlockingQueue<ConnectionEvent> events = new LinkedBlockingQueue<>();
        AtomicInteger seen = new AtomicInteger();
        Disposable watch = ((Observable<ConnectionEvent>) RxBus.getInstance().observeType(ConnectionEvent.class))
                .subscribe(event -> {
                    // The first sample triggers the growth, and any later sample parks the sampler
                    // thread on the latch.
                    int sample = seen.getAndIncrement();
                    if (sample == 0) {
                        // The counters are raised inside the first sample's callback, on the
                        // sampler thread, so the change falls between the first and second reads.
                        TrafficCounters.set(MAPS, 2_060_000, 206_000);
                        TrafficCounters.set(MAIL, 1_030_000, 103_000);
                        ShadowTrafficStats.setTotalRxBytes(9_090_000);
                        ShadowTrafficStats.setTotalTxBytes(909_000);
                    }
                    events.add(event);
                    if (sample > 0) {
                        testDone.await();
                    }
                });
        // create() alone starts the sampling. Each poll waits up to 60 seconds, and a null result
        // fails the test instead of hanging.
        sampler = Robolectric.buildService(WifiDataService.class).create();
        assertNotNull(events.poll(60, TimeUnit.SECONDS));
        assertNotNull(events.poll(60, TimeUnit.SECONDS));
        // Disposing does not release the thread already waiting on the latch. Idling the main
        // looper then runs the screen updates posted from the samples.
        watch.dispose();
        ShadowLooper.idleMainLooper();
    }

    private void install(String packageName, CharSequence label, int uid, long rxBytes, long txBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Each app requests INTERNET and carries its label and uid on its ApplicationInfo; the
        // same uid keys its starting counters.
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        TrafficCounters.set(uid, rxBytes, txBytes);
    }

    private String size(long bytes) {
        // Formats with the app's context, so the expected strings follow its locale's size units.
        return Formatter.formatFileSize(app, bytes);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
