// Stand-in for Google Play Billing (not served): always unpaid; no purchase can succeed.
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
