/*
 * Wraps PlayBilling calls behind a listener API. startSetup must succeed first, because every
 * other operation calls checkSetupDone. Each operation claims the single asyncOperation slot with
 * flagStartAsync and frees it with flagEndAsync when its listener is called. The inventory query
 * reads purchases synchronously but reports on the main thread through the handler. The purchase
 * flow keeps its request code and listener until handleActivityResult or a launch failure ends it
 * through finishPurchase.
 */
package com.tools.wifi.analyse.util.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayBilling;

import org.json.JSONException;

import java.util.List;

/**
 * Talks to the Play billing service for the in-app items: setup, the owned items (inventory) and the
 * purchase flow, whose result comes back through handleActivityResult. One async operation runs at
 * a time.
 */
public class BillingHelper {
    /**
     * Codes from 0 up come from the store, and the negative ones are the helper's own, so a caller
     * can tell a local failure from a store answer.
     */
    public static final int RESPONSE_OK = 0;
    public static final int HELPER_BAD_RESPONSE = -1002;
    public static final int HELPER_SEND_INTENT_FAILED = -1004;
    public static final int HELPER_USER_CANCELLED = -1005;
    public static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    private static final String TAG = "BillingHelper";

    private final Context context;
    /**
     * Bound to the main looper, so inventory listeners run on the UI thread whatever thread
     * started the query.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean setupDone;
    /**
     * Name of the running async operation, or null when idle; it serves both as the lock and in
     * the error message.
     */
    private String asyncOperation;
    /**
     * Kept so that handleActivityResult can pick the purchase screen's result out of the
     * activity's other results.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * @param base64PublicKey the app's licence key (string google_iap_id). The store signs no
     *                        purchase data here, so no signature is checked against it.
     */
    public BillingHelper(Context context, String base64PublicKey) {
        // The application context keeps the calling activity from being held.
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Setup runs synchronously and calls the listener on the caller's thread before returning.
        int response = PlayBilling.isBillingSupported(context);
        // Only a RESPONSE_OK answer enables the later calls. Any other code leaves setupDone
        // false, so those calls throw BillingException.
        setupDone = response == RESPONSE_OK;
        logDebug("Billing setup, response " + response);
        listener.onIabSetupFinished(new BillingResult(response,
                setupDone ? "Setup successful." : "Billing is not available."));
    }

    /**
     * Reads the owned items and hands them to the listener on the main thread. Item details are
     * not queried, so querySkuDetails and the sku lists are not used.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final InventoryListener listener) throws BillingException {
        checkSetupDone();
        flagStartAsync("refresh inventory");
        final BillingInventory inventory = new BillingInventory();
        BillingResult result = new BillingResult(RESPONSE_OK, "Inventory refresh successful.");
        for (String json : PlayBilling.getPurchases(context)) {
            try {
                inventory.addPurchase(new Purchase(json));
            } catch (JSONException e) {
                // A purchase that fails to parse is skipped and turns the whole result into
                // HELPER_BAD_RESPONSE, while the other purchases still reach the inventory. With
                // two good entries and one bad one, the listener gets a failure and an inventory
                // of two.
                result = new BillingResult(HELPER_BAD_RESPONSE, "Bad purchase data: " + json);
            }
        }
        final BillingResult finalResult = result;
        // The slot stays taken until this runnable runs, so a second query started before then
        // throws.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Freed before the listener runs, so the listener can start another operation.
                flagEndAsync();
                listener.onQueryInventoryFinished(finalResult, inventory);
            }
        });
    }

    /**
     * Clears whichever operation holds the slot.
     */
    public void flagEndAsync() {
        asyncOperation = null;
    }

    /**
     * Opens the store's purchase screen for the item; its answer arrives in handleActivityResult
     * with the same request code.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) throws BillingException {
        checkSetupDone();
        flagStartAsync("launchPurchaseFlow");
        // Stored before the launch so that a result arriving straight away is recognised.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        try {
            activity.startActivityForResult(PlayBilling.getBuyIntent(context, sku, developerPayload), requestCode);
        } catch (ActivityNotFoundException e) {
            // When no activity can show the buy intent, the flow ends at once and the listener
            // hears of it before this method returns.
            finishPurchase(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to open the purchase screen."), null);
        }
    }

    /**
     * @return true when the result belongs to the purchase flow (and was handed to its listener)
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no purchase is pending, are left to
        // the caller. A repeated result after finishPurchase returns false because the listener
        // has been cleared.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        // RESULT_CANCELED is reported as a user cancel, whatever response code the data may hold.
        if (resultCode == Activity.RESULT_CANCELED) {
            finishPurchase(new BillingResult(HELPER_USER_CANCELLED, "User cancelled."), null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            finishPurchase(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        } else {
            // A missing response code counts as success, so the outcome then depends on the
            // purchase data being present.
            int response = data.getIntExtra(PlayBilling.RESPONSE_CODE, RESPONSE_OK);
            String json = data.getStringExtra(PlayBilling.INAPP_PURCHASE_DATA);
            if (response != RESPONSE_OK) {
                finishPurchase(new BillingResult(response, "Problem purchasing item."), null);
            } else if (json == null) {
                finishPurchase(new BillingResult(HELPER_BAD_RESPONSE, "No purchase data."), null);
            } else {
                try {
                    // For example, data holding {"productId":"premium"} gives a Purchase with sku
                    // premium and an empty payload.
                    finishPurchase(new BillingResult(RESPONSE_OK, "Success."), new Purchase(json));
                } catch (JSONException e) {
                    finishPurchase(new BillingResult(HELPER_BAD_RESPONSE, "Bad purchase data: " + json), null);
                }
            }
        }
        return true;
    }

    private void finishPurchase(BillingResult result, Purchase purchase) {
        // The listener is taken out and the slot freed before it is called. The same purchase is
        // thus never reported twice, and the listener may start a new operation.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
    }

    private void checkSetupDone() throws BillingException {
        if (!setupDone) {
            throw new BillingException("Billing is not set up.");
        }
    }

    private void flagStartAsync(String operation) throws BillingException {
        if (asyncOperation != null) {
            throw new BillingException("Can't start " + operation + " while " + asyncOperation + " is in progress.");
        }
        // When the slot is taken, the method throws without touching it, so the running operation
        // keeps it.
        asyncOperation = operation;
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
