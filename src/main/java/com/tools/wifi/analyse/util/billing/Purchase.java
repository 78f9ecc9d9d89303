/*
 * Parses the store's purchase JSON into its sku and developer payload.
 */
package com.tools.wifi.analyse.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, read from the purchase data (JSON) the store returns.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // productId is required: getString throws JSONException when it is missing.
        sku = object.getString("productId");
        // optString gives an empty string when the payload key is absent.
        developerPayload = object.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
