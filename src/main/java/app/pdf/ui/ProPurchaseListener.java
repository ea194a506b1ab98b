/*
 * Reacts to billing purchase updates. The remove-ads product turns ads off through AppPrefs, and
 * any other product reports a cancellation to the user and to the activity.
 */
package app.pdf.ui;

import android.content.Context;
import android.widget.Toast;

import app.ads.AppPrefs;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zendeno.simplepdf.ProVersionActivity;
import com.zendeno.simplepdf.R;

import java.util.List;

/**
 * Listener to the updates that happen when purchases list is updated
 */

public class ProPurchaseListener implements PurchasesUpdatedListener {

    public final ProVersionActivity activity;
    public final Context context;

    public ProPurchaseListener(ProVersionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list changes nothing; the outcome depends only on the purchase list, not on
        // billingResult.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals("com.example.simplepdf.removeads")) {
                    // The instance is obtained with this context before the static setter is
                    // called, and its return value is not kept.
                    AppPrefs.getInstance(this.context);
                    AppPrefs.setAdsDisabled(true);
                } else {
                    Toast.makeText(context, context.getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
                    // Each non-matching purchase repeats the toast and marks the activity result
                    // as cancelled.
                    activity.setResult(ProVersionActivity.RESULT_CANCELED);
                }
            }
        }
    }
}
