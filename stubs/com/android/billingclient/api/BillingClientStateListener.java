// Stand-in for Google Play Billing (not served): always unpaid; no purchase can succeed.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
