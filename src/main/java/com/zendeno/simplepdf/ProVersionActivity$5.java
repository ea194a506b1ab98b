package com.zendeno.simplepdf;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class ProVersionActivity$5 implements SkuDetailsResponseListener {
    final ProVersionActivity activity;

    ProVersionActivity$5(ProVersionActivity activity) {
        this.activity = activity;
    }

    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            if ("com.example.simplepdf.removeads".equals(sku)) {
                                this.activity.SKU = skuDetails;
                                ProVersionActivity.buyid = 1;
                                this.activity.lblPrice.setText(price);
                                Log.e("DONE_SUCCESS_ITEM_SKU", String.valueOf(this.activity.SKU));
                                Log.e("DONE_SUCCESS_ITEM_PRICE", String.valueOf(price));
                            }
                        }
                    }
                }

}
