// Stand-in for Google Play Billing (not served): always unpaid; no purchase can succeed.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
