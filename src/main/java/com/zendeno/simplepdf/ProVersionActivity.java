/*
 * Runs the screen that sells a one-time in-app product that removes ads, using the Play Billing
 * client. onCreate wires the views, builds a BillingClient whose purchase listener records a
 * matching purchase in AppPrefs, and connects to the service. Once connected, it fetches the
 * product's details into SKU and the price label, and it queries purchase history. The
 * ads-disabled flag stored in AppPrefs is the shared state: updatePurchaseState reads it to show
 * either the buy button or a checked box, and the back handler reads it before returning to
 * HomeActivity. Buying needs SKU to have been filled by an earlier details query.
 */
package com.zendeno.simplepdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPrefs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ProVersionActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Static, so every instance shares it. It starts at 0 and is set to 1 only when the details
     * query returns the remove-ads product; handlePurchaseResult treats 1 as success.
     */
    public static int buyid;
    public TextView restoreLabel;
    public RelativeLayout headerLayout;
    public Button buyButton;
    public CheckBox purchasedCheckBox;
    public RelativeLayout cancelLayout;
    public RelativeLayout restoreLayout;
    public Context activityContext;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog messageDialog;
    public AppPrefs proManager;
    public BillingClient billingClient;
    /**
     * Details of the remove-ads product from the last successful query. It stays null until that
     * callback runs, and onClick launches the billing flow only when it is set.
     */
    public SkuDetails SKU;
    public TextView lblPrice;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proversion);

        AppPrefs.getInstance(this).loadDefaults();

        proManager = AppPrefs.getInstance(this);
        proManager.loadDefaults();

        headerLayout = (RelativeLayout) findViewById(R.id.rlHeader);
        cancelLayout = (RelativeLayout) findViewById(R.id.rlcancel);
        restoreLayout = (RelativeLayout) findViewById(R.id.rlRestore);

        buyButton = (Button) findViewById(R.id.btnBuy);
        purchasedCheckBox = (CheckBox) findViewById(R.id.checkbox);

        restoreLabel = (TextView) findViewById(R.id.lblRestore);
        lblPrice = (TextView) findViewById(R.id.lblPrice);

        // Kept so the back handler can pass this activity to AppPrefs.getInstance.
        activityContext = this;

        cancelLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        Context applicationContext = getApplicationContext();
        // Purchase updates arrive here after launchBillingFlow; response code 0 is the library's
        // OK value. Any other code, or a null list, shows the cancel toast instead.
        billingClient = BillingClient.newBuilder(applicationContext).setListener(new PurchasesUpdatedListener() {
            public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
                if (result.getResponseCode() == 0 && list != null) {
                    for (Purchase purchase : list) {
                        String sku = purchase.getSku();
                        // Only the remove-ads product sets the flag. handlePurchaseResult then
                        // shows success or failure depending on buyid, which the details query set
                        // to 1 when it found this product.
                        if (sku.equals("com.example.simplepdf.removeads")) {
                            AppPrefs.getInstance(ProVersionActivity.this).setAdsDisabled(true);
                            handlePurchaseResult(ProVersionActivity.this);

                        }
                        Log.e("SKU_NOT_MATCH", "SKU_NOT_MATCH--" + sku);
                    }
                } else {
                    Toast.makeText(ProVersionActivity.this, getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
                }
            }
        }).enablePendingPurchases().build();

        // Connect to the billing service
        billingClient.startConnection(new BillingClientStateListener() {
            // Both queries wait for setup to report OK, since they need a connected client; any
            // other result leaves the screen showing only the stored state.
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    refreshSkuDetails(ProVersionActivity.this);
                    checkHistoryPurchase(ProVersionActivity.this);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Runs right after startConnection returns and before any billing callback, so the UI
        // first reflects the flag already stored in AppPrefs.
        updatePurchaseState();
    }

    /**
     * Asks for past in-app purchases and sets the ads-disabled flag when the remove-ads product
     * appears among them. The records arrive asynchronously while the flag check below runs at
     * once, so the restore dialog and the UI update use the value stored when this method is
     * called.
     */
    public void checkHistoryPurchase(final Context context) {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            public void onPurchaseHistoryResponse(final BillingResult result,final List<PurchaseHistoryRecord> records) {
                // A null record list is skipped without any message.
                if (records!= null)
                    for (PurchaseHistoryRecord record : records) {
                        if (record.getSku().equals("com.example.simplepdf.removeads")) {
                            AppPrefs.getInstance(context).setAdsDisabled(true);
                        } else {
                            Toast.makeText(context, context.getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
                            setResult(Activity.RESULT_CANCELED);
                        }
                    }
            }
        });
        AppPrefs.getInstance(ProVersionActivity.this);
        boolean oneTime = AppPrefs.areAdsDisabled();
        if (oneTime)
        {
            showMessageDialog(getString(R.string.txt_restore_done));

        }

        updatePurchaseState();

        Log.e("isOneTime", String.valueOf(oneTime));
    }

    /**
     * Static entry point that just starts a details query on the given activity.
     */
    public static void refreshSkuDetails(ProVersionActivity activity)
    {
        activity.querySkuDetails();
    }


    /**
     * Creates a new builder on each call and keeps the latest dialog in messageDialog; the OK
     * button only cancels it. Exceptions from create or show are swallowed, so a failure just
     * means no dialog appears.
     */
    public final void showMessageDialog( String message )
    {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        try {
            messageDialog = dialogBuilder.create();
            messageDialog.show();
        } catch ( Exception e ) { }
    }


    /**
     * Chooses between the two states of the screen from the stored flag. When purchased, it hides
     * the buy button and price and shows a checkbox that cannot be toggled. Otherwise, it hides
     * the checkbox and enables the buy button with its drawable.
     */
    public final void updatePurchaseState()
    {
        if ( AppPrefs.areAdsDisabled() )
        {
            buyButton.setVisibility(View.GONE);
            purchasedCheckBox.setVisibility(View.VISIBLE);
            purchasedCheckBox.setClickable(false);
            lblPrice.setVisibility(View.GONE);
        }
        else
        {
            purchasedCheckBox.setVisibility(View.GONE);
            buyButton.setClickable(true);
            buyButton.setEnabled( true );
            buyButton.setBackgroundResource(R.drawable.buy);
        }
    }


    /**
     * Called from the purchase listener after a matching purchase. With buyid at 1 it sets the
     * flag, shows the success message and refreshes the UI. With any other value, such as the
     * initial 0, it shows the failure message.
     */
    public static void handlePurchaseResult(ProVersionActivity activity)
    {
        if ( buyid == 1 )
        {
            AppPrefs.getInstance(activity).setAdsDisabled( true );
            activity.showMessageDialog( activity.getString( R.string.payment_success_message ));
            activity.updatePurchaseState();
        }
        else
        {
            activity.showMessageDialog( activity.getString( R.string.payment_failed_message ) );
        }
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBuy:

                // The query is asynchronous, so the SKU checked below comes from an earlier
                // completed query, normally the one started after setup. If that query has not
                // finished, SKU is null and no flow launches.
                querySkuDetails();
                if (SKU != null)
                {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(SKU).build();
                    billingClient.launchBillingFlow(this, flowParams);
                }
                break;

            case R.id.rlcancel:
                // Closes the screen without touching billing state.
                finish();
                break;
        }
    }

    /**
     * Requests details for the single in-app product id. On OK, it stores the matching entry in
     * SKU, sets buyid to 1 and puts the store's formatted price string in lblPrice. Entries for
     * other ids are ignored, and a failed response or null list changes nothing.
     */
    public final void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("com.example.simplepdf.removeads");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if ("com.example.simplepdf.removeads".equals(sku)) {
                            SKU = skuDetails;
                            buyid = 1;
                            lblPrice.setText(price);
                            Log.e("DONE_SUCCESS_ITEM_SKU", String.valueOf(SKU));
                            Log.e("DONE_SUCCESS_ITEM_PRICE", String.valueOf(price));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both branches replace the default back behaviour by starting HomeActivity and finishing this
     * screen. When the flag is set, a success toast is shown and the flag is written again.
     * Otherwise, the result code is chosen from the flag, read again after getInstance.
     */
    @Override
    public void onBackPressed()
    {

        if ( AppPrefs.areAdsDisabled() )
        {
            Toast.makeText(ProVersionActivity.this, getString(R.string.txt_inapp_success), Toast.LENGTH_LONG).show();
            AppPrefs.getInstance(activityContext).setAdsDisabled(true);
            AppPrefs.loadDefaults();
            startActivity(new Intent(ProVersionActivity.this, HomeActivity.class));
            finish();
        }
        else
        {
            AppPrefs.getInstance(ProVersionActivity.this);
            setResult(AppPrefs.areAdsDisabled() ? RESULT_OK : RESULT_CANCELED);
            AppPrefs.loadDefaults();
            startActivity(new Intent(ProVersionActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
