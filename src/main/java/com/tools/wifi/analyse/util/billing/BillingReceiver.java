/*
 * Forwards every broadcast it receives to its BillingCallback without reading the intent's
 * contents.
 */
package com.tools.wifi.analyse.util.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for com.android.vending.billing.PURCHASES_UPDATED; asks its callback to query the
 * inventory again.
 */
public class BillingReceiver extends BroadcastReceiver {
    private final BillingCallback callback;

    public BillingReceiver(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null callback ignores every broadcast.
        if (callback != null) {
            callback.queryInventory();
        }
    }
}
