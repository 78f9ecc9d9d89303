/*
 * Walks the boost flow: the list of running apps, the boosting screen that closes them, and the
 * finish screen that reports the result. KillRecorder replaces killBackgroundProcesses so every
 * closed package is recorded in order. setUp empties that record and makes Rx io work run in
 * place, and tearDown restores the scheduler. Each screen is built from the intent the previous
 * one started, and the main looper is advanced by fixed amounts so timed steps finish.
 */
package com.tools.wifi.analyse.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.ui.boost.activity.BoostFinishActivity;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.KillRecorder.class)
public class BoostTest {

    /** ShadowActivityManager keeps only the last package killed; this one keeps them all. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * The list is static, so it persists across tests; setUp clears it.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Appends without calling the superclass, so the shadow's own last-killed record is
            // not updated.
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        KillRecorder.killed.clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void boostClosesTheCheckedAppsAndReportsThem() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1000 of 4000 bytes are free and 3000 in use. The 75 that the list and finish screens are
        // expected to show matches that used share.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf(am).setMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : Arrays.asList("com.example.mail", "com.example.maps", "com.example.chat")) {
            ApplicationInfo info = new ApplicationInfo();
            info.packageName = pkg;
            // "com.example." is twelve characters long, so the labels are "mail", "maps" and
            // "chat".
            info.nonLocalizedLabel = pkg.substring(12);
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = pkg;
            packageInfo.applicationInfo = info;
            shadowOf(app.getPackageManager()).installPackage(packageInfo);
            // The pids run 100, 101 and 102, and each process lists only its own package.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 100 + processes.size(), new String[]{pkg});
            processes.add(process);
        }
        shadowOf(am).setProcesses(processes);

        WifiBoostActivity list = Robolectric.buildActivity(WifiBoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        RecyclerView rows = list.findViewById(R.id.rv_wifi_boost);
        // Three processes give four items. Child 2 is the maps row, since maps is the package
        // missing from the kill list after its box is clicked.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("75", ((TextView) list.findViewById(R.id.tv_wifi_boost_percent_value)).getText().toString());
        // The click turns the box off, as the next line checks, so maps is left out of the boost.
        rows.getChildAt(2).findViewById(R.id.cb_process).performClick();
        assertEquals(false, ((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_process)).isChecked());

        list.findViewById(R.id.btn_boost).performClick();
        // The intent the list screen started, carrying the checked apps, is what the boosting
        // screen is built from.
        Activity boosting = Robolectric.buildActivity(BoostingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Twelve seconds of main-looper time let the boosting screen close the apps and start the
        // finish screen.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        // Only the two checked packages were closed, in list order.
        assertEquals(Arrays.asList("com.example.mail", "com.example.chat"), KillRecorder.killed);

        Intent next = shadowOf(boosting).getNextStartedActivity();
        Activity finish = Robolectric.buildActivity(BoostFinishActivity.class, next).setup().get();
        assertEquals("Network boosted by 75%", ((TextView) finish.findViewById(R.id.tv_boost_percent_value)).getText().toString());
        // The finish screen counts the two closed apps and repeats the 75 from the list screen.
        assertEquals("2 connected apps have been closed", ((TextView) finish.findViewById(R.id.tv_closed_apps_count)).getText().toString());
    }

    @Test
    public void backDuringTheBoostOpensNoFinishScreen() {
        Intent boost = new Intent(RuntimeEnvironment.getApplication(), BoostingActivity.class)
                .putParcelableArrayListExtra("INTENT_BOOST_LIST", new ArrayList<ProcessInfo>());
        Activity boosting = Robolectric.buildActivity(BoostingActivity.class, boost).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back is pressed one second in, while the boost is still running. Nothing may be started
        // in the twelve seconds after.
        boosting.onBackPressed();
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertNull(shadowOf(boosting).getNextStartedActivity());
    }
}
