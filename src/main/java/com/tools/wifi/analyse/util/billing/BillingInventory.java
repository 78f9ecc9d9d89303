/*
 * Holds the owned items in a map keyed by sku, filled by BillingHelper's inventory query.
 */
package com.tools.wifi.analyse.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, by sku.
 */
public class BillingInventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        // A second purchase of the same sku replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * Null when the item is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
