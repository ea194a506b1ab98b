package com.zendeno.simplepdf;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.zendeno.simplepdf.Utils.GlobalValues;

import java.util.List;

class ProVersionActivity$4 implements PurchaseHistoryResponseListener {

    ProVersionActivity$4(ProVersionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onPurchaseHistoryResponse(final BillingResult result,final List<PurchaseHistoryRecord> records) {


                        if (records!= null)
                            for (PurchaseHistoryRecord record : records) {
                                if (record.getSku().equals("com.example.simplepdf.removeads")) {
                                    GlobalValues.initialize(context);
                                    GlobalValues.setInappPurchase(true);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
                                    activity.setResult(Activity.RESULT_CANCELED);
                                }
                            }

                    }


    final ProVersionActivity activity;
    final Context context;
}
