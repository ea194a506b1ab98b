/*
 * Shows a web page inside this activity, with a progress dialog until the page finishes or fails.
 * onCreate picks the URL, either a default catalog page or the string extra under the empty key,
 * then calls loadPage, which configures the WebView and keeps link navigation in the same view.
 * The cancel area closes the activity.
 */
package com.zendeno.simplepdf.PushNotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.R;

public class moreApps extends Activity {

    public WebView webView;
    public RelativeLayout cancelLayout;
    public ProgressDialog progressDialog;

    /**
     * Needs webView set first, as onCreate does; each call makes a new dialog and stores it in
     * progressDialog.
     */
    @SuppressWarnings("deprecation")
    public final void loadPage(String url) {
        WebSettings webSettings = webView.getSettings();
        // With JavaScript and file-URL access off, loaded pages run no scripts and cannot read
        // local files.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.loading));
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps followed links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);
        webView = findViewById(R.id.weblinkview);
        cancelLayout = findViewById(R.id.rlcancel);

        String url = "http://catalog.example/droid-islamic.html";

        boolean isFromPush = getIntent().getBooleanExtra("moreApps.isfromPush", false);
        String fromPush = getIntent().getStringExtra("");
        // Either the push flag or the extra's presence switches the URL to the extra's value.
        if (isFromPush || fromPush != null) {
            url = getIntent().getStringExtra("");
        }

        loadPage(url);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(moreApps.this, HomeActivity.class);
                startActivity(homeIntent);
            }
        });


        // A tap finishes this activity and then runs the back handling.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        // loadPage, which onCreate always calls, creates this dialog; dismissing it here keeps its
        // window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
