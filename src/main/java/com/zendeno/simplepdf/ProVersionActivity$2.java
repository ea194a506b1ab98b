package com.zendeno.simplepdf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class ProVersionActivity$2 implements BillingClientStateListener {
    final ProVersionActivity activity;

    ProVersionActivity$2(ProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ProVersionActivity.refreshSkuDetails(activity);
            activity.checkHistoryPurchase(activity);
        }
    }


    @Override
    public void onBillingServiceDisconnected() {

    }

}
