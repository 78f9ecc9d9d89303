/*
 * Sells a single in-app item, "vip", through the BillingHelper wrapper. initViews builds the
 * helper from a key string resource and starts setup. If setup succeeds, it registers a
 * BillingReceiver for purchase-update broadcasts and queries the inventory, whose answer arrives
 * in queryListener. The buy button launches the purchase flow with request code 10001. Its result
 * comes back through onActivityResult into handleActivityResult, and the purchase listener then
 * stores the vip flag and swaps the purchase panel for the congratulations image. Both back paths
 * return result code 2 before finishing.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.billing.BillingCallback;
import com.tools.wifi.analyse.util.billing.BillingException;
import com.tools.wifi.analyse.util.billing.BillingHelper;
import com.tools.wifi.analyse.util.billing.BillingInventory;
import com.tools.wifi.analyse.util.billing.BillingReceiver;
import com.tools.wifi.analyse.util.billing.BillingResult;
import com.tools.wifi.analyse.util.billing.InventoryListener;
import com.tools.wifi.analyse.util.billing.OnIabPurchaseFinishedListener;
import com.tools.wifi.analyse.util.billing.OnIabSetupFinishedListener;
import com.tools.wifi.analyse.util.billing.Purchase;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;

public class PurchaseActivity extends SimpleBaseActivity implements BillingCallback {
    /**
     * Log tag used by every Log call in this class.
     */
    String tag = "PurchaseActivity";
    /**
     * Created in initViews. onActivityResult, queryInventory and the buy click use it without a
     * null check, so they rely on initViews having run.
     */
    BillingHelper iabHelper;
    /**
     * Set only after a successful setup, which is why onDestroy checks it for null before
     * unregistering.
     */
    BillingReceiver billingReceiver;
    /**
     * Product ids sent with every inventory query; initViews adds "vip" once.
     */
    ArrayList<String> skus = new ArrayList<>();
    @BindView(R.id.tv_original_price)
    TextView mOriginalPrice;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.iv_back_vip)
    ImageView mIvBack;
    @BindView(R.id.rl_purchase)
    RelativeLayout rl_purchase;
    @BindView(R.id.iv_congratulations)
    ImageView mCongratulations;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initViews() {
        com.statusbar.util.StatusBarUtil.setColor(PurchaseActivity.this, activity.getResources().getColor(R.color.color_0F466E));
        // Strikes through the old price shown beside the current one.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        String key = getResources().getString(R.string.google_iap_id);
        iabHelper = new BillingHelper(this, key);
        iabHelper.enableDebugLogging(true);

        skus.add("vip");
        // Work that needs a working billing connection, namely registering the receiver and
        // querying the inventory, is done inside this callback rather than after startSetup
        // returns.
        iabHelper.startSetup(new OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(BillingResult paramIABResult) {

                // A failed setup returns before the receiver is created, so billingReceiver stays
                // null and onDestroy skips unregistering it.
                if (!paramIABResult.isSuccess()) {
                    Log.e(tag, "result为空");
                    return;
                }
                if (iabHelper == null) {
                    Log.e(tag, "iabhelper为空");
                    return;
                }

                billingReceiver = new BillingReceiver(PurchaseActivity.this);
                IntentFilter intentFilter = new IntentFilter(
                        "com.android.vending.billing.PURCHASES_UPDATED");

                PurchaseActivity.this.registerReceiver(billingReceiver, intentFilter);

                Log.e(tag, "Setup successful. Querying inventory.");
                try {
                    // A BillingException here is only logged, which leaves the inventory unqueried
                    // until queryInventory is called.
                    iabHelper.queryInventoryAsync(true, skus, null, queryListener);
                } catch (BillingException e) {
                    Log.e(tag, "Error querying inventory. Another async operation in progress.");
                }

            }
        });

        AnalyticsTracker.sendEvent("show_activity", "purchase_activity");
    }

    /**
     * This is a field initializer, so the listener already exists when initViews and
     * queryInventory pass it to queryInventoryAsync.
     */
    InventoryListener queryListener = new InventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {

            if (iabHelper == null) {
                Log.e(tag, "mHelper为空");
                return;
            }

            // A failed query returns before reading inventory, so a null inventory is never
            // dereferenced on this path.
            if (result.isFailure()) {
                Log.e(tag, "Failed to query inventory: " + result);
                return;
            }

            Purchase vipPurchase = inventory.getPurchase("vip");

            // consumePurchase always returns true, so any owned vip purchase only produces this
            // log line; prefs and views are left unchanged here.
            if (vipPurchase != null && consumePurchase(vipPurchase)) {
                Log.e(tag, "We have goods.");
                return;
            }

        }
    };

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "click", "back");
        // Result code 2 is the same value the close button returns, so the caller sees both ways
        // out alike.
        setResult(2);
        finish();
    }

    @OnClick({R.id.iv_back_vip, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Mirrors onBackPressed: logs the back event, returns code 2 and finishes.
            case R.id.iv_back_vip: {
                AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "click", "back");
                setResult(2);
                finish();
            }
            break;
            case R.id.tv_buy: {

                try {
                    // Clears the helper's in-progress state first, so an unfinished earlier async
                    // call does not make launchPurchaseFlow fail with the in-progress error logged
                    // below.
                    iabHelper.flagEndAsync();
                    // 10001 is the request code that onActivityResult later receives; the last
                    // argument passes an empty developer payload.
                    iabHelper.launchPurchaseFlow(PurchaseActivity.this,
                            "vip", 10001,
                            new OnIabPurchaseFinishedListener() {

                                @Override
                                public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {

                                    Log.e(tag, "purchase finished");

                                    // Both failure branches only log analytics and leave the
                                    // purchase panel visible, so the user can tap buy again.
                                    if (result.isFailure()) {
                                        // -1005: the user cancelled the purchase
                                        if (result.getResponse() == -1005) {
                                            AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "purchase", "cancel");
                                        } else {
                                            AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "purchase", "failed");
                                        }
                                    } else {
                                        AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "purchase", "success");
                                        // The vip flag is stored in prefs under the key "vip"
                                        // before the panel is hidden and the congratulations image
                                        // is shown.
                                        PrefUtil.putBoolean(PurchaseActivity.this, "vip", true);
                                        rl_purchase.setVisibility(View.GONE);
                                        mCongratulations.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, "");
                } catch (Exception e) {
                    Log.e(tag, "Error launching purchase flow. Another async operation in progress.");
                }
                // This sits after the try/catch, so a purchase click is logged even when launching
                // the flow threw.
                AnalyticsTracker.getInstance(activity).logEventWithLabel("purchase_activity", "click", "purchase");
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // handleActivityResult returns false for results it does not handle, and only those are
        // passed to super.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(tag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != billingReceiver) {
            unregisterReceiver(billingReceiver);
        }
    }

    @Override
    public void queryInventory() {
        try {
            iabHelper.queryInventoryAsync(true, skus, null, queryListener);
        } catch (BillingException e) {
            Log.e(tag, "Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Reads the developer payload and discards it, then always returns true.
     */
    boolean consumePurchase(Purchase vipPurchase) {
        vipPurchase.getDeveloperPayload();
        return true;

    }

}
