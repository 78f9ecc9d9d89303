// Stand-in for the Google Play billing service (an outside store, not served here). It answers as a
// store where nothing is paid: billing is supported, no item is owned, and the purchase screen that
// a purchase flow starts is answered by nothing, so the flow never completes. Only a test's own call
// to completePurchase makes the store own an item and gives back the result its purchase screen
// would return.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PlayBilling {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    private PlayBilling() {
    }

    /**
     * Always OK whatever the context, where the Play billing service answers by device and
     * account.
     */
    public static int isBillingSupported(Context context) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * The purchase data (JSON) of every item the store holds as owned.
     */
    public static List<String> getPurchases(Context context) {
        List<String> purchases = new ArrayList<>();
        for (Object json : owned(context).getAll().values()) {
            purchases.add(String.valueOf(json));
        }
        return purchases;
    }

    /**
     * The intent of the store's purchase screen for one item.
     */
    public static Intent getBuyIntent(Context context, String sku, String developerPayload) {
        return new Intent(ACTION_PURCHASE).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
    }

    /**
     * For a test: the store takes the payment for the item, holds it as owned, tells the app that its
     * purchases changed, and returns the result data its purchase screen hands back.
     */
    public static Intent completePurchase(Context context, String sku, String developerPayload) {
        String json;
        try {
            json = new JSONObject().put("packageName", context.getPackageName()).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        owned(context).edit().putString(sku, json).commit();
        context.sendBroadcast(new Intent(ACTION_PURCHASES_UPDATED));
        // Unlike a Play billing v3 purchase result, no INAPP_DATA_SIGNATURE extra comes with the
        // data.
        return new Intent().putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK).putExtra(INAPP_PURCHASE_DATA, json);
    }

    private static SharedPreferences owned(Context context) {
        return context.getSharedPreferences("play_billing_stand_in", Context.MODE_PRIVATE);
    }
}
