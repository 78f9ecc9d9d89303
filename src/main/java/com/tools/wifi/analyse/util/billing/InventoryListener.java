/*
 * Receives the outcome of BillingHelper.queryInventoryAsync on the main thread, with the purchases
 * that parsed.
 */
package com.tools.wifi.analyse.util.billing;

public interface InventoryListener {
    void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
}
