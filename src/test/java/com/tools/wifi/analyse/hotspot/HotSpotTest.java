/*
 * Drives the hotspot screen under Robolectric through its open and close flow. Each test builds
 * the activity with start(), types into it with open() and click(), and reads it back with text().
 * setUp points the static HotSpotActivity.arpTablePath at a temporary file of fake ARP rows and
 * resets the write-settings app-op, so every test begins without that grant. tearDown puts the
 * path back and takes the activity down, so the static path cannot leak into other test classes.
 * Access-point state changes arrive as broadcasts through apStateBecomes, which runs the main
 * looper so the receiver has already acted by the time the test asserts.
 */
package com.tools.wifi.analyse.hotspot;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.wifi.analyse.ui.hotspot.HotSpotActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotSpotTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so the arp file
     * written in setUp never outlives one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ActivityController<HotSpotActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // There are three rows under the header line, all on ap0. Two have flags 0x2 and a
        // non-zero hardware address, and one has flags 0x0 and an all-zero address. The
        // connected-devices count the first test waits for is 2.
        File arp = folder.newFile("arp");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         02:00:00:00:00:02     *        ap0\n"
                + "127.0.0.3        0x1         0x0         00:00:00:00:00:00     *        ap0\n"
                + "127.0.0.4        0x1         0x2         02:00:00:00:00:04     *        ap0\n").getBytes(StandardCharsets.US_ASCII));
        // The field is static, so it applies to every HotSpotActivity created from here on, and
        // tearDown must restore it.
        HotSpotActivity.arpTablePath = arp.getPath();
        // as on a new install: the write-settings grant is up to the user
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    @After
    public void tearDown() {
        // The controller is null when a test never called start(). Pausing, stopping and
        // destroying the activity lets it release its receivers and background work before the
        // next test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Puts back the value the other tests and the real app rely on.
        HotSpotActivity.arpTablePath = "/proc/net/arp";
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity already
     * has its views bound and its fields filled.
     */
    private HotSpotActivity start() {
        controller = Robolectric.buildActivity(HotSpotActivity.class).setup();
        return controller.get();
    }

    private static String text(HotSpotActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets only the password and then presses the open button; the name field keeps whatever the
     * activity put there.
     */
    private static void open(HotSpotActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.et_hotspot_password)).setText(password);
        click(activity, R.id.btn_open_hotspot);
    }

    /** ButterKnife takes the next click only after the main looper has run. */
    private static void click(HotSpotActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusesAShortPasswordAsksForWriteSettingsAndCountsDevices() throws Exception {
        HotSpotActivity activity = start();
        // Before anything is opened, the button offers to open, the device list is hidden and the
        // name defaults to the device model.
        assertEquals(app.getString(R.string.open), text(activity, R.id.btn_open_hotspot));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_connected_devices).getVisibility());
        assertEquals(Build.MODEL, text(activity, R.id.et_hotspot_name));

        // A five-character password is refused with a toast and starts nothing. An eight-character
        // one is accepted, but because setUp left write-settings at MODE_DEFAULT, the activity
        // first asks for the system write-settings screen.
        open(activity, "abcde");
        assertEquals(app.getString(R.string.password_must_be), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        open(activity, "abcdefgh");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals(8, request.requestCode);

        // The expected text is the label followed directly by the number, e.g. the label then "2".
        // The count is produced off the main thread, so the loop polls up to 50 times, 20 ms apart
        // (about one second), running the main looper each time.
        String count = app.getString(R.string.connected_devices) + 2;
        for (int i = 0; i < 50 && !count.equals(text(activity, R.id.tv_connected_devices)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, text(activity, R.id.tv_connected_devices));
    }

    @Test
    public void fillsTheFieldsFromTheSavedHotspot() {
        // A configuration set on the WifiManager before start() appears in both fields, so the
        // activity reads it while it is being created.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "MyAP";
        saved.preSharedKey = "abcdefgh";
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiApConfiguration(saved);
        HotSpotActivity activity = start();
        assertEquals("MyAP", text(activity, R.id.et_hotspot_name));
        assertEquals("abcdefgh", text(activity, R.id.et_hotspot_password));
    }

    @Test
    public void anOpenHotspotTakesAnyPasswordAndFollowsTheApState() {
        HotSpotActivity activity = start();
        // With the password switch toggled, the field is hidden and even a three-character
        // password goes through to the write-settings request.
        click(activity, R.id.switch_password);
        assertEquals(View.GONE, activity.findViewById(R.id.et_hotspot_password).getVisibility());
        open(activity, "abc");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());

        // The grant must be in place before RESULT_OK is delivered so the activity can go on to
        // open. The state-13 broadcast is what flips the button to close, shows the device list
        // and toasts that the hotspot opened.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        apStateBecomes(13);
        assertEquals(app.getString(R.string.close), text(activity, R.id.btn_open_hotspot));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_connected_devices).getVisibility());
        assertEquals(app.getString(R.string.hotspot_opened), ShadowToast.getTextOfLatestToast());

        // Pressing the button while open closes the hotspot. State 11 brings back the open label,
        // hides the device list and toasts that the hotspot closed.
        click(activity, R.id.btn_open_hotspot);
        apStateBecomes(11);
        assertEquals(app.getString(R.string.open), text(activity, R.id.btn_open_hotspot));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_connected_devices).getVisibility());
        assertEquals(app.getString(R.string.hotspot_closed), ShadowToast.getTextOfLatestToast());
        // closed, the name and password can be typed in again
        assertTrue(activity.findViewById(R.id.et_hotspot_name).isFocusableInTouchMode());
        assertTrue(activity.findViewById(R.id.et_hotspot_password).isFocusableInTouchMode());
    }

    private void apStateBecomes(int state) {
        // The action and extra are given as raw strings. Idling the main looper delivers the
        // broadcast to the activity's receiver before the caller asserts.
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", state));
        ShadowLooper.idleMainLooper();
    }
}
