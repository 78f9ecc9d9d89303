/*
 * Called by BillingHelper.startSetup, before it returns, with the setup outcome.
 */
package com.tools.wifi.analyse.util.billing;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(BillingResult result);
}
