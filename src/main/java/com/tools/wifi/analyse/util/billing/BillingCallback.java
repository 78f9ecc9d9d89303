/*
 * One-method hook that BillingReceiver calls so the owner reloads the owned items.
 */
package com.tools.wifi.analyse.util.billing;

/**
 * Told by BillingReceiver that the store's purchases changed.
 */
public interface BillingCallback {
    void queryInventory();
}
