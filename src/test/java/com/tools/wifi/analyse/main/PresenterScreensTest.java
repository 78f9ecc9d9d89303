/*
 * Opens each of twelve BaseActivity screens in turn and checks two things. First, the screen's
 * presenter must have that screen as its view. Second, every RxJava subscription the screen made
 * on the main thread with lambda callbacks must be disposed after pause, stop and destroy.
 * RxJava's subscribe hooks pass every Observable and Flowable subscriber through keep(), which
 * records the qualifying ones in made. made is cleared before each screen, so a failure names the
 * screen that left a subscription running. tearDown resets the hooks for later tests.
 */
package com.tools.wifi.analyse.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyResultActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.ui.usage.DataUsageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.LambdaConsumerIntrospection;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 3: each of the twelve presenter screens gets its presenter, set up on that screen, and
 * leaves none of the presenters' subscriptions running once it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The list is synchronized because the hooks fire on whichever thread subscribes, even though
     * keep() only adds entries on the main thread.
     */
    private final List<Disposable> made = Collections.synchronizedList(new ArrayList<Disposable>());

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void eachScreenGetsItsPresenterAndLetsItGoOnDestroy() {
        // The boost screen shows the share of memory in use: a device has some.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A quarter of memory is free, so 3 of the 4 GB are in use, a 75% share.
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The spy scan's magnifier moves for as long as it is open: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // The hooks return the observer unchanged, so subscriptions work as normal while they are
        // being recorded.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> keep(observer));
        RxJavaPlugins.setOnFlowableSubscribe((source, subscriber) -> keep(subscriber));
        for (Class<? extends BaseActivity<?>> type : Arrays.<Class<? extends BaseActivity<?>>>asList(
                MainActivity.class, WifiBoostActivity.class, BoostingActivity.class, WifiAnalyzeActivity.class,
                WifiListActivity.class, WifiSecurityActivity.class, WifiMonitorActivity.class, SpyScanActivity.class,
                SpyResultActivity.class, SpeedTestActivity.class, SignalStrengthActivity.class,
                DataUsageActivity.class)) {
            made.clear();
            // The boost list hands the boosting screen the apps to close.
            Intent opening = new Intent(app, type).putParcelableArrayListExtra("INTENT_BOOST_LIST", new ArrayList<Parcelable>());
            ActivityController<? extends BaseActivity<?>> screen = Robolectric.buildActivity(type, opening).setup();
            // The message names the screen, so a failure shows which screen's presenter is bound
            // to some other view.
            assertSame(type.getSimpleName(), screen.get(), ((BasePresenter<?>) screen.get().presenter).view);
            // Runs the full teardown in order; every subscription recorded while the screen lived
            // must then report disposed.
            screen.pause().stop().destroy();
            for (Disposable subscription : made) {
                assertTrue(type.getSimpleName() + " left a subscription running", subscription.isDisposed());
            }
        }
    }

    /** Notes each subscription the screen's code makes on the main thread with its own callbacks. */
    private <T> T keep(T observer) {
        // Only subscribers that implement LambdaConsumerIntrospection and subscribe on the main
        // thread are recorded, and each is cast to Disposable. Subscriptions made on other threads
        // or through other observer types are not checked.
        if (observer instanceof LambdaConsumerIntrospection && Looper.myLooper() == Looper.getMainLooper()) {
            made.add((Disposable) observer);
        }
        return observer;
    }
}
