/*
 * Called once per purchase flow by BillingHelper with the flow's result.
 */
package com.tools.wifi.analyse.util.billing;

/**
 * Purchase is null unless the result is a success.
 */
public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
