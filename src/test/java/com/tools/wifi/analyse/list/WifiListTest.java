/*
 * Tests the Wi-Fi list screen against a shadowed WifiManager. setUp turns Wi-Fi on, seeds three
 * scan results that differ in security and signal, and saves one of them as a configured network.
 * The tests then check how the list groups the networks, how a click connects, and how the screen
 * follows system broadcasts. RxJava's io scheduler is swapped for a trampoline, so background work
 * the screen starts runs at once on the calling thread and most steps only need the main looper
 * idled; tearDown resets the plugins. row() turns a RecyclerView row into a short string such as
 * "Cafe free" so the assertions can compare whole rows.
 */
package com.tools.wifi.analyse.list;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    private Application app;
    private WifiManager wifi;
    private List<ScanResult> results;
    private int homeId;

    @Before
    public void setUp() {
        // The trampoline runs io work immediately on the subscribing thread; without it, scan
        // results could reach the adapter after the assertions have run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on at the start of every test, so the screen scans instead of showing its
        // no-connection view.
        wifi.setWifiEnabled(true);
        results = new ArrayList<>();
        // Office is secured and strongest, Cafe is open, and Home is secured and weakest. Home is
        // also saved below, which places it with the open networks rather than under the password
        // header.
        results.add(scan("Office", "[WPA2-PSK-CCMP][ESS]", -50));
        results.add(scan("Cafe", "[ESS]", -60));
        results.add(scan("Home", "[WPA2-PSK-CCMP][ESS]", -90));
        shadowOf(wifi).setScanResults(results);
        WifiConfiguration home = new WifiConfiguration();
        // Saved configurations hold the SSID in double quotes, the same form saved() matches on.
        // addNetwork returns the id that a later test compares with the last enabled network.
        home.SSID = "\"Home\"";
        homeId = wifi.addNetwork(home);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The last digit comes from the name's length, e.g. "Office" gives 02:00:00:00:00:06.
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * Location is granted before creation so the screen scans straight away instead of asking.
     * Idling the looper lets the scan results reach the adapter.
     */
    private WifiListActivity startWithLocationGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Tests change the WifiManager first and then send this broadcast, because the screen only
     * reacts to the broadcast.
     */
    private void systemSaysWifi(int state) {
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so only rows
     * already bound can be read.
     */
    private static View item(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row as "title", or "name icon" with icon locked, free or connected. */
    private static String row(RecyclerView rows, int position) {
        // Section headers have a tv_title and network rows do not, so a null title marks a network
        // row.
        TextView title = item(rows, position).findViewById(R.id.tv_title);
        if (title != null) {
            return title.getText().toString();
        }
        ImageView lock = item(rows, position).findViewById(R.id.iv_wifi_state);
        // Compares the resource the drawable was created from. Any other icon yields " ?", so an
        // unexpected icon fails the string comparison instead of slipping through.
        int icon = shadowOf(lock.getDrawable()).getCreatedFromResId();
        return ((TextView) item(rows, position).findViewById(R.id.tv_wifi_name)).getText()
                + (icon == R.mipmap.wifi_list_key_black ? " locked" : icon == R.mipmap.wifi_list_key_blue ? " free"
                : icon == R.mipmap.wifi_list_connect_ok ? " connected" : " ?");
    }

    /**
     * Linear search over the saved networks by quoted SSID. It returns null when the network was
     * never saved, which is how the tests show that a failed connect saved nothing.
     */
    private WifiConfiguration saved(String ssid) {
        for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
            if (configuration.SSID.equals("\"" + ssid + "\"")) {
                return configuration;
            }
        }
        return null;
    }

    private static void connectThroughDialog(RecyclerView rows, String password) {
        // Position 4 is Office in the five-row list: header, Cafe, Home, header, Office.
        item(rows, 4).findViewById(R.id.rl_item_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.tv_ssid)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_connect).performClick();
    }

    @Test
    public void listsSectionsAndConnectsToASecuredNetwork() {
        // The activity is built without the grant, so it must request fine location itself. The
        // grant is then delivered by calling onRequestPermissionsResult directly, as the system
        // would.
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        RecyclerView rows = activity.findViewById(R.id.rv_wifi_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The list has two section headers and three networks. Cafe (-60) and Home (-90) are
        // listed first with the open-key icon, and the unsaved secured Office sits under the
        // password header with the lock icon.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Available Wi-Fi", row(rows, 0));
        assertEquals("Cafe free", row(rows, 1));
        assertEquals("Home free", row(rows, 2));
        assertEquals("Password required", row(rows, 3));
        assertEquals("Office locked", row(rows, 4));

        // An empty password fails. After ten seconds of main-looper time the screen has toasted
        // connect_fail, kept the list visible and saved nothing for Office.
        connectThroughDialog(rows, "");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertNull(saved("Office"));

        // A non-empty password is saved at once, wrapped in quotes, as the network's pre-shared
        // key.
        connectThroughDialog(rows, "secret12");
        assertEquals("\"secret12\"", saved("Office").preSharedKey);
    }

    @Test
    public void savedAndOpenNetworksConnectWithoutTheDialog() {
        WifiListActivity activity = startWithLocationGranted();
        RecyclerView rows = activity.findViewById(R.id.rv_wifi_list);

        // Home is already saved, so its click enables the existing id and shows the loading view
        // without a dialog.
        item(rows, 2).findViewById(R.id.rl_item_root).performClick();
        assertEquals(homeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_loading).getVisibility());

        // Cafe is open, so its click saves a new configuration allowing key management NONE and
        // enables that, again without a dialog.
        item(rows, 1).findViewById(R.id.rl_item_root).performClick();
        WifiConfiguration cafe = saved("Cafe");
        assertTrue(cafe.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(cafe.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void followsWifiTurnedOffAndOnOutsideTheScreen() {
        WifiListActivity activity = startWithLocationGranted();
        RecyclerView rows = activity.findViewById(R.id.rv_wifi_list);
        SwitchCompat wifiSwitch = activity.findViewById(R.id.switch_wifi);

        // Turning Wi-Fi off clears the switch and shows the no-connection view with loading
        // hidden.
        wifi.setWifiEnabled(false);
        systemSaysWifi(WifiManager.WIFI_STATE_DISABLED);
        assertFalse(wifiSwitch.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_connection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_loading).getVisibility());

        // When Wi-Fi comes back on while connected to Cafe, the header shows that name and Cafe's
        // row switches to the connected icon.
        wifi.setWifiEnabled(true);
        WifiInfo cafe = ShadowWifiInfo.newInstance();
        shadowOf(cafe).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(cafe);
        systemSaysWifi(WifiManager.WIFI_STATE_ENABLED);
        assertTrue(wifiSwitch.isChecked());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("Cafe", ((TextView) activity.findViewById(R.id.tv_show_net_name)).getText().toString());
        assertEquals("Cafe connected", row(rows, 1));
        // a recycled row must not keep the click listener of the network it showed before
        assertFalse(item(rows, 1).findViewById(R.id.rl_item_root).hasOnClickListeners());
    }

    @Test
    public void anEmptyScanAsksForLocationThenScansAgain() {
        // With no scan results and GPS off, the screen toasts that location must be enabled and
        // opens the location settings screen for a result.
        shadowOf(wifi).setScanResults(Collections.<ScanResult>emptyList());
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WifiListActivity activity = startWithLocationGranted();
        assertEquals(app.getString(R.string.open_location_service_toast), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Both providers are on before the result arrives. The fresh results then reach the screen
        // only through the scan-results broadcast, which fills the same five rows.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        shadowOf(wifi).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.findViewById(R.id.rv_wifi_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(5, rows.getAdapter().getItemCount());
    }
}
