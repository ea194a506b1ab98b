// Stand-in for Google Play Billing (not served): always unpaid; no purchase can succeed.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Gives one fixed text for every SKU, unlike Play Billing, which returns the formatted price.
     */
    public String getPrice() {
        return "Price from the billing stand-in";
    }
}
