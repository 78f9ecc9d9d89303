package com.tools.wifi.analyse.spy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.ui.spy.SpyResultActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpyScanTest {
    /**
     * Every socket opened is recorded here so tearDown closes it even when an assertion fails
     * first.
     */
    private final List<ServerSocket> devices = new ArrayList<>();
    /**
     * Captured when the test instance is made, before the test overwrites the static path, so
     * tearDown can restore it.
     */
    private final String arpTable = DeviceScanManager.arpTable;

    @After
    public void tearDown() throws Exception {
        DeviceScanManager.arpTable = arpTable;
        for (ServerSocket device : devices) {
            device.close();
        }
    }

    @Test
    public void theScanListsThisPhoneAndTheDevicesOnTheWifiNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Wi-Fi 127.0.0.9/29 (127.0.0.8-15); two devices listen on ports of the scan's list.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setMacAddress("02:00:00:00:00:09");
        shadowOf(wifi).setSSID("HomeNet");
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0xF8FFFFFF; // 255.255.255.248 in WifiInfo's byte order
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        devices.add(new ServerSocket(3389, 5, InetAddress.getByName("127.0.0.10")));
        devices.add(new ServerSocket(62078, 5, InetAddress.getByName("127.0.0.12")));
        // The ARP table gives the second device a MAC of a vendor in the table.
        File arp = File.createTempFile("arp", null);
        // deleteOnExit removes the file only when the JVM exits, not at the end of this test.
        arp.deleteOnExit();
        try (FileWriter writer = new FileWriter(arp)) {
            // A header line then one entry; the MAC is lower case here, while the row checked
            // below shows it in upper case.
            writer.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "127.0.0.12       0x1         0x2         f0:db:f8:12:34:56     *        wlan0\n");
        }
        // The scan reads this path in place of the system ARP table.
        DeviceScanManager.arpTable = arp.getPath();

        // The magnifier loops as long as the screen is open: draw its frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ActivityController<SpyScanActivity> scanning = Robolectric.buildActivity(SpyScanActivity.class).setup();
        Activity scan = scanning.get();
        // Polls up to 100 × 50 ms, about 5 s of real time, running the main looper each time so
        // results posted by the scan's background work are applied; it stops early once this phone
        // and both devices are listed.
        for (int i = 0; i < 100 && DeviceInfoList.getInstance().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moves the paused clock on by 6 s so delayed main-looper work, up to the start of the
        // result screen, runs.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(SpyResultActivity.class.getName(), next.getComponent().getClassName());
        // Once the scan screen is gone, its magnifier stands still.
        scanning.pause().stop().destroy();
        View zoom = scan.findViewById(R.id.iv_zoom);
        float x = zoom.getTranslationX(), y = zoom.getTranslationY();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(x, zoom.getTranslationX(), 0);
            assertEquals(y, zoom.getTranslationY(), 0);
        }

        Activity result = Robolectric.buildActivity(SpyResultActivity.class, next).setup().get();
        // Lets work the result screen posts during setup run before its views are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("HomeNet", ((TextView) result.findViewById(R.id.tv_current_ssid)).getText().toString());
        // Three counts this phone plus the two listening devices.
        assertEquals("3", ((TextView) result.findViewById(R.id.tv_devices_num)).getText().toString());
        String rows = texts(result.findViewById(R.id.rv_scan_result));
        assertTrue(rows, rows.contains("My Device|127.0.0.9|MAC:02:00:00:00:00:09|"));
        assertTrue(rows, rows.contains("Unknown|127.0.0.10|MAC:|"));
        assertTrue(rows, rows.contains("Apple|(Apple, Inc.)|127.0.0.12|MAC:F0:DB:F8:12:34:56|"));

        // One row view bound to each device in turn, as scrolling reuses it, shows each one's name.
        RecyclerView list = result.findViewById(R.id.rv_scan_result);
        // One holder of view type 0 is created and then bound to every position below, as
        // recycling would do.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        String reusedRows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binding the same holder over and over shows whether a field set for one device stays
            // behind for the next; the Apple row must still come out whole.
            list.getAdapter().bindViewHolder(reused, i);
            reusedRows += texts(reused.itemView);
        }
        assertTrue(reusedRows, reusedRows.contains("Apple|(Apple, Inc.)|127.0.0.12|"));
    }

    /** The visible texts under the view, each followed by '|'. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only VISIBLE counts, so INVISIBLE and GONE views are skipped along with all their
        // children.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty texts are skipped, so no empty field appears between two separators.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                // Children are walked depth first in child order, so a row's fields come out in
                // layout order.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
