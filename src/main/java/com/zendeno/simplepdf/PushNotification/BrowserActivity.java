/*
 * Hands a URL to an outside browser and closes without showing anything: it reads the string extra
 * under the empty key, falls back to a search page when that is null or empty, then starts an
 * ACTION_VIEW intent and finishes.
 */
package com.zendeno.simplepdf.PushNotification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendeno.simplepdf.R;

public class BrowserActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brawser);

        String fromPush = getIntent().getStringExtra("");
        if(fromPush == null || fromPush.equals("")){
            fromPush = "https://www.google.com";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fromPush));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(intent);
        finish();
        // Zero for both animations hides the closing transition.
        overridePendingTransition(0,0);
    }



}
