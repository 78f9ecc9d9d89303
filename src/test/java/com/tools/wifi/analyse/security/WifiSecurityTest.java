/*
 * Runs the Wi-Fi security scan against a simulated network. ServerHost, a Robolectric shadow,
 * serves the download and drives the clock, while connectToLab and wifi set up the platform's
 * Wi-Fi and connectivity state. A real ServerSocket on a loopback address is the one device on the
 * subnet. Each test prepares the network, builds the scan screen, lets scanUntilItCloses advance
 * time until the screen finishes, and then follows the screen it opened. tearDown stops the server
 * and closes the socket so the port is free for the next test.
 */
package com.tools.wifi.analyse.security;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tools.wifi.analyse.speedtest.ServerHost;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.security.WifiScanFinishActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerHost.class)
public class WifiSecurityTest {
    /**
     * 1 << 20 is 1,048,576 bytes: both the size served and the size the saved download must reach.
     */
    private static final int SIZE = 1 << 20;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the first test opens this socket, hence the null check in tearDown.
     */
    private ServerSocket device;

    @Before
    public void setUp() {
        // Display frames come as the test moves the clock, not each moving it on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        ServerHost.stop();
        if (device != null) {
            device.close();
        }
    }

    /** Wi-Fi on or off, as the system announces it (a sticky broadcast). */
    private void wifi(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The Wi-Fi entry is set in both states, while the active network is null when Wi-Fi is
        // off, as the platform reports when there is no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(connectivity).setActiveNetworkInfo(on ? info : null);
        // Because the broadcast is sticky, it also reaches receivers registered after it was sent,
        // such as those of a screen created later.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Connected to the WPA network "Lab" as 127.0.0.41/29 (the scan probes 127.0.0.42-46). */
    private void connectToLab() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration lab = new WifiConfiguration();
        // WifiConfiguration expects the SSID and key wrapped in double quotes, while the SSID set
        // on WifiInfo below is unquoted.
        lab.SSID = "\"Lab\"";
        lab.preSharedKey = "\"lab-password\"";
        lab.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiManager.addNetwork(lab);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Lab");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.41"));
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0xF8FFFFFF; // 255.255.255.248 in WifiInfo's byte order
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        wifi(true);
    }

    /** Runs the scan screen until it closes, which the system then destroys; returns what it opened. */
    private Intent scanUntilItCloses(ActivityController<WifiSecurityActivity> scan) throws Exception {
        // fastForward advances the shadowed clock until the screen calls finish; the lifecycle is
        // then taken down as the system would do after a finish.
        ServerHost.fastForward(() -> scan.get().isFinishing());
        scan.pause().stop().destroy();
        // The intent is read from the scan screen's own shadow, so it is what that screen started:
        // either the result page or the no-connection page.
        return shadowOf(scan.get()).getNextStartedActivity();
    }

    @Test
    public void theScanChecksSevenItemsCountsTheDevicesTimesADownloadAndShowsTheResult() throws Exception {
        // Serves SIZE bytes for the download; the last test shows that the scan fails without it.
        ServerHost.start(SIZE);
        connectToLab();
        device = new ServerSocket(5353, 5, InetAddress.getByName("127.0.0.44"));
        ActivityController<WifiSecurityActivity> scan = Robolectric.buildActivity(WifiSecurityActivity.class).setup();
        RecyclerView rows = scan.get().findViewById(R.id.rv_scan_item);
        // The download (timed by the app) and the device sweep start with the first row: the clock
        // moves in real time until the download is saved and the second row is due.
        File download = new File(FileUtils.getCacheDirPath(app), "testDownload.gif");
        // Saved means the file holds all 1,048,576 bytes; after that, scanUntilItCloses
        // fast-forwards through the remaining rows.
        ServerHost.runInRealTime(() -> download.length() == SIZE && rows.getAdapter().getItemCount() > 1);
        Intent next = scanUntilItCloses(scan);
        assertEquals(WifiScanFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("1", ((TextView) scan.get().findViewById(R.id.tv_devices_num)).getText().toString());
        String rate = ((TextView) scan.get().findViewById(R.id.tv_wifi_speed)).getText().toString();
        // The rate must have exactly two decimals and a Mb/s suffix: "8.39Mb/s" passes, while
        // "0.00Mb/s" is rejected.
        assertTrue(rate, rate.matches("\\d+\\.\\d\\dMb/s") && !rate.equals("0.00Mb/s"));

        Activity result = Robolectric.buildActivity(WifiScanFinishActivity.class, next).setup().get();
        assertEquals(rate, ((TextView) result.findViewById(R.id.tv_wifi_rate)).getText().toString());
        // s_devices_sharing takes the count as a format argument, so the expected text is built
        // the same way from "1".
        assertEquals(app.getString(R.string.s_devices_sharing, "1"),
                ((TextView) result.findViewById(R.id.tv_devices_num)).getText().toString());
    }

    @Test
    public void withoutWifiTheNoConnectionPageSendsToSettingsAndBackToTheScan() throws Exception {
        wifi(false);
        Intent next = scanUntilItCloses(Robolectric.buildActivity(WifiSecurityActivity.class).setup());
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(NoConnectionActivity.class, next).setup().get();
        page.findViewById(R.id.btn_choose_other_wifi).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        // Wi-Fi is back before the result arrives, and Settings returns RESULT_CANCELED, so the
        // page must reopen the scan even on a cancelled result.
        wifi(true);
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(WifiSecurityActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theScanEndsOnTheNoConnectionPageWhenTheDownloadFails() throws Exception {
        // The device is connected, but ServerHost.start is never called, so nothing is served for
        // the download.
        connectToLab();
        Intent next = scanUntilItCloses(Robolectric.buildActivity(WifiSecurityActivity.class).setup());
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
