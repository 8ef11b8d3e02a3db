// Stand-in for Google Play Billing (product details parsed from their JSON; Gson keeps only the JSON string).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject parsed = new JSONObject(jsonSkuDetails);
        if (parsed.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        this.originalJson = jsonSkuDetails;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson == null ? "{}" : originalJson);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json().optString("productId");
    }

    public String getType() {
        return json().optString("type");
    }

    public String getPrice() {
        return json().optString("price");
    }

    public long getPriceAmountMicros() {
        return json().optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json().optString("price_currency_code");
    }

    public String getTitle() {
        return json().optString("title");
    }

    public String getDescription() {
        return json().optString("description");
    }

    public String getSubscriptionPeriod() {
        return json().optString("subscriptionPeriod");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkuDetails && String.valueOf(originalJson).equals(String.valueOf(((SkuDetails) o).originalJson));
    }

    @Override
    public int hashCode() {
        return String.valueOf(originalJson).hashCode();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
