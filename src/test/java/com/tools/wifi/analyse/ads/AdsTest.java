/*
 * Drives the app's ad placements through real screens under Robolectric. The MobileAds test-fill
 * flag decides whether ad requests succeed, and RemoteSettings supplies the remote settings file.
 * Each test loads ads by opening an activity or calling a manager, then advances the main looper
 * two seconds so the requests complete. Only then does it check the plug-in's AdManager or the
 * views in an ad slot. The plug-in's AdManager and AnalyticsTracker singletons are wiped by
 * reflection before and after every test, and fill and settings are reset afterwards, so no test
 * sees another's loaded ads.
 */
package com.tools.wifi.analyse.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.tools.wifi.analyse.RemoteSettings;
import com.tools.wifi.analyse.ui.boost.activity.BoostFinishActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteSettings.class)
public class AdsTest {
    /**
     * plugin() passes this to getInstance, so the manager rebuilt after the reset is bound to this
     * test's Application.
     */
    private Application app;

    /**
     * The plug-in's manager and the tracker live as long as the process; under the host they would
     * outlive a test with its Application and loaded ads, so each test starts and ends without them.
     */
    @Before
    public void setUp() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The fill flag and RemoteSettings values are static, so they are undone here or they
        // would carry into the next test run in the same process.
        MobileAds.setTestFill(false);
        RemoteSettings.clear();
        resetSingletons();
    }

    /**
     * Nulls the static "instance" field of each singleton through reflection, so the next
     * getInstance call builds a new one. It throws NoSuchFieldException if either class has no
     * field of that name.
     */
    private static void resetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{com.welvelio.adsplugin.ads.AdManager.class, AnalyticsTracker.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private com.welvelio.adsplugin.ads.AdManager plugin() {
        return com.welvelio.adsplugin.ads.AdManager.getInstance(app);
    }

    /**
     * Builds the boost finish screen through create, start and resume, and returns its ad
     * container. That container holds either a loaded big ad or an app recommendation.
     */
    private FrameLayout openBoostFinish() {
        BoostFinishActivity finish = Robolectric.buildActivity(BoostFinishActivity.class).setup().get();
        return finish.findViewById(R.id.fl_ad);
    }

    @Test
    public void screenAsksForItsAdAndBigAdPlaceRecommendsAnAppWithoutFill() {
        // With fill on, opening the signal screen requests its ad. Two seconds of main-looper time
        // let it load, after which slot 1 is loaded and slot 0 was never filled.
        MobileAds.setTestFill(true);
        SignalStrengthActivity signal = Robolectric.buildActivity(SignalStrengthActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(plugin().isLoaded(1));
        assertFalse(plugin().isLoaded(0));
        // The ad that loads after the screen asked goes into its slot.
        assertEquals(1, ((FrameLayout) signal.findViewById(R.id.fl_ad)).getChildCount());

        // With fill off the big-ad place has nothing to show, so the finish screen falls back to a
        // recommendation. The store package is installed so the recommendation has a page to open.
        MobileAds.setTestFill(false);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        FrameLayout frame = openBoostFinish();
        ImageView image = (ImageView) frame.getChildAt(0);
        // Which of the two apps is recommended is read from the image's drawable resource. The
        // clicked link must then name the matching package in its "id" query parameter.
        boolean antivirus = shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.recommend_antivirus;
        frame.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", page.getPackage());
        assertEquals(antivirus ? "com.tools.antivirus.security" : "com.tools.battery.security",
                page.getData().getQueryParameter("id"));
    }

    @Test
    public void readyBigAdTakesThePlaceOfTheRecommendation() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MobileAds.setTestFill(true);
        // Opening the boost screen with fill on is what requests the big ad here. After two
        // seconds it is ready, so the finish screen's only child is the native ad view rather than
        // the recommendation image.
        Robolectric.buildActivity(WifiBoostActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        FrameLayout frame = openBoostFinish();
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof com.google.android.gms.ads.formats.NativeContentAdView);
    }

    @Test
    public void vipUserGetsNoAdCalls() {
        // With the "vip" preference set, opening both screens and idling leaves slot 1 unloaded
        // and no full ad ready, even though fill is on.
        PrefUtil.putBoolean(app, "vip", true);
        MobileAds.setTestFill(true);
        Robolectric.buildActivity(SignalStrengthActivity.class).setup();
        openBoostFinish();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(plugin().isLoaded(1));
        assertFalse(plugin().isFullAdReady());
    }

    /**
     * The shipped file turns "enter_full" on (the code's default "0" keeps it off); a country the
     * file lists in "country_enter_full" (default "ES") turns AdConfig's gate against it.
     */
    @Test
    public void settingsFileValuesOverrideTheCodeDefaults() throws Exception {
        MobileAds.setTestFill(true);
        // Puts the device's own country in the gate's list, so the enter ad is held back and
        // nothing is ready after two seconds.
        RemoteSettings.set("country_enter_full", Locale.getDefault().getCountry());
        AdManager.showEnterFullAd("MainActivity");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(plugin().isFullAdReady());

        // With the file's values back, the same call loads the full ad.
        RemoteSettings.clear();
        AdManager.showEnterFullAd("MainActivity");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(plugin().isFullAdReady());
    }

    /** An empty "version_code" keeps the default 2, this install's own: no update is offered. */
    @Test
    public void emptyVersionCodeOffersNoUpdate() throws Exception {
        RemoteSettings.set("version_code", "");
        assertFalse(AdConfig.isNewVersionAvailable());
    }

    /** A native app section with a count but no items builds no slots; the other full ads load. */
    @Test
    public void nativeAppSectionWithoutItemsLeavesTheOtherFullAds() throws Exception {
        MobileAds.setTestFill(true);
        // The section's JSON has a count of 1 and no items; requestFullAd must still make the full
        // ad ready.
        RemoteSettings.set("config.nativeAppConfig", "{\"count\": 1}");
        plugin().requestFullAd();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(plugin().isFullAdReady());
    }
}
