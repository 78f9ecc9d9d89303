/*
 * Runs the speed test end to end against the local server, with ServerHost standing in as
 * TrafficStats so the app's byte counts come from real loopback transfers. Each test sets Wi-Fi,
 * opens the home screen and waits in real time for it to fetch the speed-test URL. It then taps
 * the menu item, runs the started SpeedTestActivity until it finishes, and checks the intent of
 * the screen that follows. The field test carries the controller from tapSpeedTest to nextScreen,
 * so tapSpeedTest must be called first.
 */
package com.tools.wifi.analyse.speedtest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.ActionMenuView;
import android.widget.TextView;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestResultActivity;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import example.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerHost.class)
public class SpeedTestTest {
    /**
     * 4 << 20 is 4 × 1048576 = 4194304 bytes; it is the server's download size and the lower bound
     * checked for bytes moved each way.
     */
    private static final int SIZE = 4 << 20;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by tapSpeedTest and read by nextScreen; the second tap in a test replaces it with the
     * new screen's controller.
     */
    private ActivityController<SpeedTestActivity> test;

    @Before
    public void setUp() {
        // Display frames come as the test moves the clock, not each moving it on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ServerHost.stop();
    }

    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subtype 0 and available true; the same object serves as both the active network and the
        // one for this type.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // Setting both the active info and the per-type info means the app sees the same network
        // whichever of the two lookups it uses.
        shadowOf(connectivity).setActiveNetworkInfo(info);
        shadowOf(connectivity).setNetworkInfo(type, info);
        // The broadcast lets receivers registered for connectivity changes react, which the second
        // test needs when it switches to mobile mid-run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** On Wi-Fi, opens the home screen and waits for the speed-test URL it fetches. */
    private MainActivity openHome() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // fileUrl is static, so it is cleared first; otherwise a value left by an earlier test
        // would end the wait below at once.
        MyApplication.fileUrl = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen fetches from the real server, so the looper has to follow real time
        // until the URL arrives.
        ServerHost.runInRealTime(() -> MyApplication.fileUrl != null);
        return home;
    }

    /** Taps the home screen's speed icon and opens the screen it starts. */
    private void tapSpeedTest(MainActivity home) {
        ((ActionMenuView) home.findViewById(R.id.main_appbar)).getMenu()
                .performIdentifierAction(R.id.main_speed_test, 0);
        // getNextStartedActivity consumes the intent the menu action started, so it can be read
        // only once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), next.getComponent().getClassName());
        test = Robolectric.buildActivity(SpeedTestActivity.class, next).setup();
    }

    /** Runs the test until it closes its screen, which the system then destroys. */
    private Intent nextScreen() throws Exception {
        // Waits until the screen has called finish, for at most 30 s of real time.
        ServerHost.runInRealTime(() -> test.get().isFinishing());
        // Finishing only marks the activity; running it through pause, stop and destroy as the
        // system would runs its teardown before the next screen is checked.
        test.pause().stop().destroy();
        return shadowOf(test.get()).getNextStartedActivity();
    }

    @Test
    public void theTestPingsDownloadsUploadsAndShowsWhatItMeasured() throws Exception {
        ReplacementServer server = ServerHost.start(SIZE);
        tapSpeedTest(openHome());
        Intent next = nextScreen();
        assertEquals(SpeedTestResultActivity.class.getName(), next.getComponent().getClassName());
        // At least SIZE bytes each way shows the server sent a whole download and received an
        // upload at least as large.
        assertTrue(server.getBytesSent() >= SIZE);
        assertTrue(server.getBytesReceived() >= SIZE);

        Activity result = Robolectric.buildActivity(SpeedTestResultActivity.class, next).setup().get();
        // A loopback ping takes a ms or so (the fallback for no ping is 20 to 99); the rates of
        // megabytes moved over loopback are MB or GB a second (the fallback is below 100 KB).
        String ping = ((TextView) result.findViewById(R.id.tv_ping_delay)).getText().toString();
        // "1ms" passes, being digits then ms and below 20; "45ms", a value in the fallback range,
        // fails.
        assertTrue(ping, ping.matches("\\d+ms") && Long.parseLong(ping.replace("ms", "")) < 20);
        String down = ((TextView) result.findViewById(R.id.tv_download_num)).getText().toString();
        // The pattern takes digits and dots followed by MB/s or GB/s, so a fallback rate shown in
        // KB/s fails.
        assertTrue(down, down.matches("[\\d.]+[MG]B/s"));
        String up = ((TextView) result.findViewById(R.id.tv_upload_num)).getText().toString();
        assertTrue(up, up.matches("[\\d.]+[MG]B/s"));
        // The header must repeat the download figure exactly, with "Speed " in front.
        assertEquals("Speed " + down, ((TextView) result.findViewById(R.id.tv_head_speed)).getText().toString());
    }

    @Test
    public void losingWifiOrTheServerEndsOnTheNoConnectionPage() throws Exception {
        ServerHost.start(SIZE);
        MainActivity home = openHome();
        tapSpeedTest(home);
        // The switch to mobile comes after the test screen opened, so the run must notice the
        // change and end on the no-connection page with from set to speed_test.
        network(ConnectivityManager.TYPE_MOBILE);
        Intent next = nextScreen();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test", next.getStringExtra("from"));

        // The server goes away after the home screen got the URL list: the download fails (102).
        network(ConnectivityManager.TYPE_WIFI);
        // Stopping also makes the traffic getters answer UNSUPPORTED and puts wifi.server back,
        // while the home screen still holds the URL it fetched earlier.
        ServerHost.stop();
        // The same home screen is reused; the second tap starts a new SpeedTestActivity.
        tapSpeedTest(home);
        next = nextScreen();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test", next.getStringExtra("from"));
    }

    @Test
    public void offlineADownloadFetchedBeforeComesFromTheCache() throws Exception {
        ReplacementServer server = ServerHost.start(SIZE);
        network(ConnectivityManager.TYPE_WIFI);
        DataManager data = MyApplication.getAppComponent().getDataManager();
        // The server sends it no-store; the app's own cache rule keeps it all the same.
        String url = "http://files.example/download?size=1000";
        // blockingFirst waits on this thread for the first body; its length of 1000 matches the
        // size asked for in the URL.
        assertEquals(1000, (int) data.getFile(url).map(body -> body.bytes().length).blockingFirst());
        server.stop();
        // With the server stopped and no active network, the second identical call can only be
        // answered from the cache the first call filled.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1000, (int) data.getFile(url).map(body -> body.bytes().length).blockingFirst());
    }
}
