/*
 * Checks the data usage screen with installed apps and usage buckets faked through WifiUsage.
 * setUp makes Rx io work run at once on the calling thread, installs two apps with fixed uids, and
 * gives the month 400 MB for the device plus four app buckets. Each test then sets the phone-state
 * permission and the usage-access mode and drives the screen through its settings request and the
 * result it gets back.
 */
package com.tools.wifi.analyse.usage;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tools.wifi.analyse.ui.usage.DataUsageActivity;
import com.tools.wifi.analyse.ui.usage.UsageSettingTipActivity;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: this month's Wi-Fi download per app, behind the phone-state permission and usage access.
 * Radio's 100 MB comes in two buckets, and a bucket of a uid no installed app has is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WifiUsage.class, WifiUsage.Summary.class})
public class DataUsageTest {
    // 1024 * 1024 is worked out in int as 1048576, then widened; products such as 400 * MB are
    // long because MB is.
    private static final long MB = 1024 * 1024;

    private Application app;
    private AppOpsManager appOps;

    @Before
    public void setUp() {
        // With the trampoline scheduler, io work runs as soon as it is subscribed, so the results
        // are in place when the looper is next idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Only uids 10201 and 10202 belong to installed apps; the 500 MB bucket of 10999 has no
        // app and must not become a row.
        install("com.example.video", "Video", 10201);
        install("com.example.radio", "Radio", 10202);
        WifiUsage.clear();
        WifiUsage.device(400 * MB);
        // Radio's two buckets, 60 MB here and 40 MB below, must be summed to the 100 MB its row
        // shows.
        WifiUsage.app(10202, 60 * MB, 3 * MB);
        WifiUsage.app(10201, 300 * MB, 9 * MB);
        WifiUsage.app(10999, 500 * MB, 9 * MB);
        WifiUsage.app(10202, 40 * MB, 2 * MB);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void grantingBothShowsTheMonthsTotalTheDailyAverageAndTheAppsByDownload() {
        // Usage access starts refused, so the screen has to offer the button that leads to the
        // settings.
        allowUsageAccess(AppOpsManager.MODE_IGNORED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        screen.findViewById(R.id.btn_enable_monitor).performClick();
        // Taking the settings request off the queue first leaves the tip screen as the next
        // started activity.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // One second of clock lets any posted or delayed start of the tip screen run before it is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity tip = Robolectric.buildActivity(UsageSettingTipActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        tip.findViewById(R.id.cl_root).performClick();
        assertTrue(tip.isFinishing());

        allowUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result arrives, and the result code is CANCELED; the data
        // still appears, so the screen goes by the access mode, not by the code.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("This month: 400MB", text(screen, R.id.tv_total_usage_monthly));
        // Integer division by the day of the month, e.g. on the 10th 419430400 / 10 = 41943040
        // bytes, so the expected text changes with the date the test runs.
        long daily = 400 * MB / Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(FileUtils.formatSize(daily, new DecimalFormat("0.0")) + " / day",
                text(screen, R.id.tv_total_usage_daily) + text(screen, R.id.tv_total_usage_unit));
        RecyclerView rows = screen.findViewById(R.id.rl_data_usage);
        // Two rows: the bucket of uid 10999 is left out.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are ordered by download, Video's 300 MB ahead of Radio's 100 MB; reading them by
        // child index relies on both having been laid out.
        assertEquals("Video", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_usage_app_name)).getText().toString());
        assertEquals("Radio", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_usage_app_name)).getText().toString());
        assertEquals("100MB", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_usage_download)).getText().toString());
    }

    @Test
    public void refusingThePermissionOrTheUsageAccessLeavesTheEmptyState() {
        allowUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        DataUsageActivity refused = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        // The permission dialog is answered by calling the callback directly with the request code
        // and permissions the screen asked for, and a denial.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEmptyState(refused);

        allowUsageAccess(AppOpsManager.MODE_IGNORED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity noAccess = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        noAccess.findViewById(R.id.btn_enable_monitor).performClick();
        // The settings screen returns while access is still refused, so the empty state must stay.
        shadowOf(noAccess).receiveResult(shadowOf(noAccess).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEmptyState(noAccess);
    }

    private void allowUsageAccess(int mode) {
        // The mode is keyed by the usage-stats op, this process's uid and the app's package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void assertEmptyState(Activity screen) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_data_usage).getVisibility());
    }

    private void install(String packageName, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives each app a label without resources, the names the rows are
        // expected to show.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
