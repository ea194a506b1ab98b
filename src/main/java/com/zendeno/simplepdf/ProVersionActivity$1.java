package com.zendeno.simplepdf;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zendeno.simplepdf.Utils.GlobalValues;

import java.util.List;

class ProVersionActivity$1 implements PurchasesUpdatedListener {
    final ProVersionActivity activity;

    ProVersionActivity$1(ProVersionActivity activity) {
        this.activity = activity;
    }

    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                String sku = purchase.getSku();
                if (sku.equals("com.example.simplepdf.removeads")) {
                    GlobalValues.initialize(activity);
                    GlobalValues.setInappPurchase(true);
                    ProVersionActivity.handlePurchaseResult(activity);
                }
                Log.e("SKU_NOT_MATCH", "SKU_NOT_MATCH--" + sku);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
        }
    }
}
