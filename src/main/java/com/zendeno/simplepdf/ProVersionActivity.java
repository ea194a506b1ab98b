package com.zendeno.simplepdf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.j;

import c.a.a.a.a_2;
import c.a.a.a.b0;
import c.a.a.a.b_2;
import c.a.a.a.c0;
import c.a.a.a.c_2;
import c.a.a.a.e_2;
import c.a.a.a.f;
import c.a.a.a.f0;
import c.a.a.a.g0;
import c.a.a.a.i;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.n;
import c.a.a.a.t;
import c.a.a.a.u;
import c.a.a.a.w;
import c.a.a.a.x;
import c.a.a.a.y;
import app.ads.core.PurchaseHistoryListener;
import app.ads.AppPrefs;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProVersionActivity extends j implements View.OnClickListener
{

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
    public a_2 billingClient;
    public c.a.a.a.j SKU;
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

        activityContext = this;

        cancelLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        Context applicationContext = getApplicationContext();
        i purchasesUpdatedListener = (billingResult, list) -> {
            if (billingResult.a == 0 && list != null) {
                for (f purchase : list) {
                    final String sku = purchase.c.optString("productId");
                    if (sku.equals("com.example.simplepdf.removeads")) {
                        AppPrefs.getInstance(ProVersionActivity.this).setAdsDisabled(true);
                        handlePurchaseResult(ProVersionActivity.this);

                    }
                    Log.e("SKU_NOT_MATCH", "SKU_NOT_MATCH--" + sku);
                }
            } else {
                Toast.makeText(ProVersionActivity.this, getString(R.string.payment_cancel_message), Toast.LENGTH_LONG).show();
            }
        };

        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        b_2 connectingClient = new b_2(true, applicationContext, purchasesUpdatedListener);
        billingClient = connectingClient;
        c_2 stateListener = new c_2() {
            @Override
            public void a(e_2 billingResult) {

                if(billingResult.a==0) {
                    refreshSkuDetails(ProVersionActivity.this);
                    final a_2 billingClient = ProVersionActivity.this.billingClient;
                    if (billingClient != null) {
                        PurchaseHistoryListener historyListener = new PurchaseHistoryListener(ProVersionActivity.this, ProVersionActivity.this);
                        b_2 client = (b_2) billingClient;
                        if (!client.a()) {
                            historyListener.a(t.l, null);
                        } else {
                            b0 historyQuery = new b0(client, "inapp", historyListener);
                            c0 historyTimeout = new c0(historyListener);
                            if ((Future) client.c(historyQuery, 30000L, historyTimeout) == null) {
                                historyListener.a(client.e(), null);
                            }
                        }
                        AppPrefs.getInstance(ProVersionActivity.this);
                        boolean oneTime = AppPrefs.areAdsDisabled();
                        if (oneTime)
                        {
                            showMessageDialog(getString(R.string.txt_restore_done));

                        }

                        updatePurchaseState();

                        Log.e("isOneTime", String.valueOf(oneTime));

                    }
                }
            }
        };

        // Connect to the billing service
        e_2 setupResult;
        if (connectingClient.a()) {
            c.c.b.b.f.g.a_2.c("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = t.k;
        } else {
            int connectionState = connectingClient.a;
            if (connectionState == 1) {
                c.c.b.b.f.g.a_2.f("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                setupResult = t.c_4;
            } else if (connectionState == 3) {
                c.c.b.b.f.g.a_2.f("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = t.l;
            } else {
                connectingClient.a = 1;
                w broadcastManager = connectingClient.d;
                x receiver = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiver.b) {
                    receiverContext.registerReceiver(receiver.c_4.b, filter);
                    receiver.b = true;
                }
                c.c.b.b.f.g.a_2.c("BillingClient", "Starting in-app billing setup.");
                connectingClient.h = connectingClient.new a_2(stateListener, null);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = connectingClient.f.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String servicePackage = serviceInfo.packageName;
                        String serviceClass = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(servicePackage) && serviceClass != null) {
                            ComponentName component = new ComponentName(servicePackage, serviceClass);
                            Intent explicitIntent = new Intent(serviceIntent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", connectingClient.b);
                            if (connectingClient.f.bindService(explicitIntent, connectingClient.h, 1)) {
                                c.c.b.b.f.g.a_2.c("BillingClient", "Service was bonded successfully.");
                                updatePurchaseState();
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        c.c.b.b.f.g.a_2.f("BillingClient", message);
                    }
                }
                connectingClient.a = 0;
                c.c.b.b.f.g.a_2.c("BillingClient", "Billing service unavailable on device.");
                setupResult = t.b;
            }
        }
        stateListener.a(setupResult);
        updatePurchaseState();
    }

    public static void refreshSkuDetails(ProVersionActivity activity)
    {
        activity.querySkuDetails();
    }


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

                querySkuDetails();
                if (SKU != null)
                {
                    c.a.a.a.j skuDetail = SKU;
                    ArrayList<c.a.a.a.j> localSkuList = new ArrayList<>();
                    localSkuList.add(skuDetail);

                    if (localSkuList.isEmpty())
                    {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    for (c.a.a.a.j skuDetails1 : localSkuList)
                    {
                        if (skuDetails1 == null)
                        {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (localSkuList.size() > 1)
                    {
                        String skuType = localSkuList.get(0).b();
                        for (c.a.a.a.j skuDetails1 : localSkuList)
                        {
                            if (!skuType.equals(skuDetails1.b()))
                            {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = localSkuList.get(0).c();
                        for (c.a.a.a.j skuDetails1 : localSkuList)
                        {
                            if (!packageName.equals(skuDetails1.c()))
                            {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    c.a.a.a.d_2 params = new c.a.a.a.d_2(null);
                    params.a = localSkuList.get(0).c().isEmpty() ?
                            false :
                            true;
                    params.b = null;
                    params.e = null;
                    params.c = null;
                    params.d = null;
                    params.f = 0;
                    params.g = localSkuList;
                    params.h = false;
                    b_2 client = (b_2) billingClient;
                    if (!client.a())
                    {
                        client.b(t.l);
                        return;
                    }
                    ArrayList<c.a.a.a.j> localSkuList1 = new ArrayList<>();
                    localSkuList1.addAll(params.g);
                    c.a.a.a.j skuDetails2 = localSkuList1.get(0);
                    String type = skuDetails2.b();
                    if (type.equals("subs") && !client.i)
                    {
                        c.c.b.b.f.g.a_2.f(
                                "BillingClient",
                                "Current client doesn't support subscriptions.");
                        client.b(t.n);
                        return;
                    }
                    boolean subscriptionUpdate = params.c != null;
                    if (subscriptionUpdate && !client.j)
                    {
                        c.c.b.b.f.g.a_2.f(
                                "BillingClient",
                                "Current client doesn't support subscriptions update.");
                        client.b(t.o);
                        return;
                    }
                    boolean hasExtraParams = true;
                    if (!params.h && params.b == null && params.e == null && params.f == 0 && !params.a )
                    {
                        hasExtraParams = false;
                    }
                    if (hasExtraParams && !client.l)
                    {
                        c.c.b.b.f.g.a_2.f(
                                "BillingClient",
                                "Current client doesn't support extra params for buy intent.");
                        client.b(t.g);
                        return;
                    }
                    if (localSkuList1.size() > 1 && !client.r)
                    {
                        c.c.b.b.f.g.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                        client.b(t.p);
                        return;

                    }
                    String sku = "";
                    for (int i = 0; i < localSkuList1.size(); i++)
                    {
                        StringBuilder localStringBuilder = new StringBuilder(11 + String
                                .valueOf(sku).length() + String.valueOf(localSkuList1.get(i)).length());
                        localStringBuilder.append(sku);
                        localStringBuilder.append(localSkuList1.get(i));
                        sku = localStringBuilder.toString();
                        if (i < localSkuList1.size() - 1)
                        {
                            sku = String.valueOf(sku).concat(", ");
                        }
                    }
                    StringBuilder logSb =
                            new StringBuilder(41 + String.valueOf(sku).length() + type.length());
                    logSb.append("Constructing buy intent for ");
                    logSb.append(sku);
                    logSb.append(", item type: ");
                    logSb.append(type);
                    c.c.b.b.f.g.a_2.c("BillingClient", logSb.toString());
                     Callable<Bundle> bundleCallable;
                    if (client.l) {
                        boolean enablePendingPurchases = client.n;
                        boolean isEnablePendingPurchasesSupported = client.s;
                        String playBillingLibraryVersion = client.b;
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                        if (params.f != 0) {
                            extraParams.putInt("prorationMode", params.f);
                        }
                        if (!TextUtils.isEmpty(params.b)) {
                            extraParams.putString("accountId", params.b);
                        }
                        if (!TextUtils.isEmpty(params.e)) {
                            extraParams.putString("obfuscatedProfileId", params.e);
                        }
                        if (params.h) {
                            extraParams.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(params.c)) {
                            extraParams.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(params.c)));
                        }

                        if (!TextUtils.isEmpty(params.d)) {
                            extraParams.putString("oldSkuPurchaseToken", params.d);
                        }

                        if (enablePendingPurchases && isEnablePendingPurchasesSupported) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }

                        if (!skuDetails2.d().isEmpty()) {
                            extraParams.putString("skuDetailsToken", skuDetails2.d());
                        }
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> skuOfferIdTokens = new ArrayList<>();
                        boolean hasOfferId = false;

                        for (c.a.a.a.j skuDetails : localSkuList1) {
                            if (!skuDetails.d().isEmpty()) {
                                skuDetailsTokens.add(skuDetails.d());
                            }
                            String offerIdToken;
                            try {
                                offerIdToken = new JSONObject(skuDetails.a).optString("offer_id_token");
                            } catch (JSONException e) {
                                offerIdToken = "";
                            }
                            skuOfferIdTokens.add(offerIdToken);
                            hasOfferId |= !TextUtils.isEmpty(offerIdToken);
                        }

                        if (!skuDetailsTokens.isEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }


                        if (hasOfferId) {
                            if (!client.r) {
                                client.b(t.h);
                                return;
                            }
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdTokens);


                        }
                        if (!TextUtils.isEmpty(skuDetails2.c())) {
                            extraParams.putString("skuPackageName", skuDetails2.c());
                        }


                        if (!TextUtils.isEmpty(client.u)) {
                            extraParams.putString("accountName", client.u);
                        }
                        if (localSkuList1.size() > 1) {
                            ArrayList<String> skusList = new ArrayList<>(localSkuList1.size() - 1);
                            for (int i = 1; i < localSkuList1.size(); i++) {
                                skusList.add(localSkuList1.get(i).a());
                            }
                            extraParams.putStringArrayList("additionalSkus", skusList);

                        }
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackageName = getIntent().getStringExtra("PROXY_PACKAGE");
                            extraParams.putString("proxyPackage", proxyPackageName);
                            try {
                                String proxyPackageVersionName = client.e.getPackageManager()
                                        .getPackageInfo(proxyPackageName, 0).versionName;
                                extraParams.putString("proxyPackageVersion", proxyPackageVersionName);

                            } catch (PackageManager.NameNotFoundException e) {
                                extraParams.putString("proxyPackageVersion", "package not found");

                            }
                        }

                          bundleCallable = new g0(
                                client,
                                client.n
                                        ? 9
                                        : (params.h ? 7 : 6),
                                skuDetails2,
                                type,
                                params,
                                extraParams);

                    } else {
                        if (subscriptionUpdate) {
                                bundleCallable = new f0(client, params,skuDetails2);



                        } else {
                            bundleCallable = new l(client, skuDetails2, type);
                        }
                    }
                    Future<Bundle> future =
                            client.c(bundleCallable, 5000L,null );
                    try {
                        Bundle buyIntentBundle = future.get(5000, TimeUnit.MILLISECONDS);
                        int responseCode = c.c.b.b.f.g.a_2.a(buyIntentBundle, "BillingClient");
                        String purchaseErrorMessage = c
                                .c.b.b.f.g.a_2.e(buyIntentBundle, "BillingClient");
                        if (responseCode != 0) {
                            StringBuilder logBuilder = new StringBuilder(52);
                            logBuilder.append("Unable to buy item, Error response code: ");
                            logBuilder.append(responseCode);
                            c.c.b.b.f.g.a_2.f("BillingClient", logBuilder.toString());
                            e_2.a_2 billingResultBuilder = e_2.a();
                            billingResultBuilder.a = responseCode;
                            billingResultBuilder.b = purchaseErrorMessage;
                            client.b(billingResultBuilder.a());


                        } else {
                            Intent intent = new Intent(ProVersionActivity.this, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                            startActivity(intent);
                        }
                    } catch (TimeoutException | CancellationException e) {
                        StringBuilder logBuilder = new StringBuilder(68 + String.valueOf(sku).length());
                        logBuilder.append("Time out while launching billing flow: ; for sku: ");
                        logBuilder.append(sku);
                        logBuilder.append("; try to reconnect");
                        c.c.b.b.f.g.a_2.f("BillingClient", logBuilder.toString());
                        client.b(t.m);


                    } catch (Exception e) {
                        StringBuilder logBuilder = new StringBuilder(69 + String.valueOf(sku).length());
                        logBuilder.append("Exception while launching billing flow: ; for sku: ");
                        logBuilder.append(sku);
                        logBuilder.append("; try to reconnect");
                        c.c.b.b.f.g.a_2.f("BillingClient", logBuilder.toString());
                        client.b(t.l);

                    }

                }
                break;

            case R.id.rlcancel:
                finish();
                break;
        }
    }

    public final void querySkuDetails() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("com.example.simplepdf.removeads");
        List<String> requestedSkus = new ArrayList<>(skuList);

        k skuResponseListener = (billingResult, skuDetailsList) -> {
            if (billingResult.a==0 && skuDetailsList != null) {
                for (c.a.a.a.j skuDetails : skuDetailsList) {
                    String sku = skuDetails.a();
                    String price = skuDetails.b.optString("price");
                    if ("com.example.simplepdf.removeads".equals(sku)) {
                        this.SKU = skuDetails;
                        buyid = 1;
                        lblPrice.setText(price);
                        Log.e("DONE_SUCCESS_ITEM_SKU", String.valueOf(this.SKU));
                        Log.e("DONE_SUCCESS_ITEM_PRICE", String.valueOf(price));
                    }
                }
            }

        };

        b_2 client = (b_2) billingClient;
        if (!client.a()) {
            skuResponseListener.a(t.l, null);
        }else if (TextUtils.isEmpty("inapp")) {
            c.c.b.b.f.g.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuResponseListener.a(t.f, null);
        } else {
            List<String> localSkusList = requestedSkus;
            ArrayList<u> params1 = new ArrayList<>();
            for (String sku : localSkusList) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                params1.add(new u(sku,null ));
            }
            n skuDetailsQuery = new n(client, "inapp", params1, null, skuResponseListener);
            y skuDetailsTimeout = new y(skuResponseListener);
            if ((Future) client.c(skuDetailsQuery, 30000L, skuDetailsTimeout) == null) {
                skuResponseListener.a(client.e(), null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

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
