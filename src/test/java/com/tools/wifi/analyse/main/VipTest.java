/*
 * Drives VIP buying, VIP restoring and the update prompt through real screens. RemoteSettings is
 * registered as a Robolectric shadow, so a test can set remote values and tearDown can clear them.
 * The helpers share the application's started-activity queue: startFromLauncher drains it through
 * opened, so anything read from the queue afterwards was opened by the home screen. VIP state is
 * read straight from the default shared preferences. Full-screen ads are counted from the captured
 * log, so a test compares counts taken before and after a step rather than absolute numbers.
 */
package com.tools.wifi.analyse.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;
import com.google.android.gms.ads.MobileAds;
import com.tools.wifi.analyse.RemoteSettings;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.main.PurchaseActivity;
import com.tools.wifi.analyse.ui.main.UpdateInstallActivity;
import com.tools.wifi.analyse.ui.main.WelcomeActivity;
import com.tools.wifi.master.security.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteSettings.class)
public class VipTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Ad fill and remote values would otherwise carry over into the next test, which expects
        // the defaults.
        MobileAds.setTestFill(false);
        RemoteSettings.clear();
    }

    /** Opens the launcher's screen and lets the splash run until it opens the home screen. */
    private Activity startFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Ten seconds of fake time cover the splash's delay, after which the splash has asked to
        // open the home screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class)).setup().get();
    }

    /** The screen of this class that the app has opened since the last call, or null. */
    private Intent opened(Class<? extends Activity> screen) {
        Intent found = null;
        // Pops every pending start, not just the first, and keeps the last one for the class; the
        // queue is left empty, so a later call sees only newer starts.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** Full-screen ads shown so far, as the ad plug-in's event log tells. */
    private int fullAdsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            // ShadowLog keeps every entry since the test began, so this is a running total that
            // callers compare against an earlier value.
            shown += item.msg.startsWith("ADSDK_AD_POSISTION") && item.msg.endsWith("_FULL") ? 1 : 0;
        }
        return shown;
    }

    /** Clicks the shown view under parent whose text is this. */
    private static void clickItem(View parent, String text) {
        // contentEquals needs the whole text to match. Every matching TextView in the tree is
        // clicked, in depth-first order, and a match is not searched any further.
        if (parent instanceof TextView && text.contentEquals(((TextView) parent).getText())) {
            parent.performClick();
        } else if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                clickItem(((ViewGroup) parent).getChildAt(i), text);
            }
        }
    }

    private boolean vip() {
        // A missing key reads as false, so cleared preferences mean the user is not VIP.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("vip", false);
    }

    @Test
    public void aCompletedPurchaseMakesTheUserVipAndEachStartRestoresIt() throws Exception {
        MobileAds.setTestFill(true);
        Activity home = startFromLauncher();
        // With ads filled and no VIP, the first back press shows a dialog instead of closing, and
        // at least one full-screen ad must already have been logged.
        home.onBackPressed();
        assertFalse(vip());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int adsShown = fullAdsShown();
        assertTrue(adsShown > 0);

        // The home toolbar's VIP item opens the purchase screen.
        Menu menu = ((ActionMenuView) home.findViewById(R.id.main_appbar)).getMenu();
        assertTrue(menu.findItem(R.id.main_vip).isVisible());
        // Action menu items are drawn as TextViews carrying the item's title, so clicking by the
        // string reaches the VIP item.
        clickItem(home.findViewById(R.id.main_appbar), home.getString(R.string.main_vip));
        ShadowActivity.IntentForResult toPurchase = shadowOf(home).getNextStartedActivityForResult();
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, toPurchase.intent).setup().get();
        // The store's purchase screen opens and does not complete.
        purchase.findViewById(R.id.tv_buy).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        // Running the looper shows that opening the store alone changes nothing: VIP stays off and
        // the purchase panel stays visible.
        ShadowLooper.idleMainLooper();
        assertFalse(vip());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.rl_purchase).getVisibility());

        // completePurchase builds the result the store returns for the "vip" product;
        // receiveResult hands it to the purchase screen with RESULT_OK.
        Intent paid = PlayBilling.completePurchase(purchase, "vip", "");
        shadowOf(purchase).receiveResult(buy.intent, Activity.RESULT_OK, paid);
        assertTrue(vip());
        assertEquals(View.GONE, purchase.findViewById(R.id.rl_purchase).getVisibility());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.iv_congratulations).getVisibility());
        // The home screen then gets RESULT_OK for its own purchase request, after which its VIP
        // item must be hidden.
        shadowOf(home).receiveResult(toPurchase.intent, Activity.RESULT_OK, null);
        assertFalse(menu.findItem(R.id.main_vip).isVisible());

        // Settings wiped (as on a new install): the next start restores vip from the store.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // Preferences were wiped, so VIP can only come back from the store's purchase record on
        // this restart.
        home = startFromLauncher();
        assertTrue(vip());
        assertFalse(((ActionMenuView) home.findViewById(R.id.main_appbar)).getMenu().findItem(R.id.main_vip).isVisible());
        home.onBackPressed();
        // As VIP, the first back press leaves the screen open and the second closes it, and the ad
        // count must not have grown since the first run.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(adsShown, fullAdsShown());
    }

    @Test
    public void theHomeScreenOffersANewerVersionFromTheStore() throws Exception {
        RemoteSettings.set("version_code", "3");
        startFromLauncher();
        // startFromLauncher already drained the queue, so this finds only what the home screen
        // opened: the update prompt for remote version_code 3.
        Intent prompt = opened(UpdateInstallActivity.class);
        Activity update = Robolectric.buildActivity(UpdateInstallActivity.class, prompt).setup().get();
        update.findViewById(R.id.tv_update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a market URI naming this app, aimed at the platform's store package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(update.isFinishing());
    }

    @Test
    public void theUpdateCheckRunsOnceADayAndWantsANewerVersion() throws Exception {
        // This home screen is built without the splash and before any remote version is set, so
        // its check finds nothing newer.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(opened(UpdateInstallActivity.class));
        RemoteSettings.set("version_code", "3");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second home screen opens no prompt even though version 3 is now set, because the
        // check has already run today.
        assertNull(opened(UpdateInstallActivity.class));
    }
}
