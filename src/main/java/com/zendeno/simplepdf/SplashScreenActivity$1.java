package com.zendeno.simplepdf;

import android.content.Intent;

import java.io.IOException;

/**
 * Runs after the splash delay. It imports any opened file, copies the sample, then hands off to
 * HomeActivity.
 */
class SplashScreenActivity$1 implements Runnable {
    final SplashScreenActivity activity;

    SplashScreenActivity$1(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Must run before the intent is built so that isFromFile is set before it is passed
            // on.
            this.activity.getDataFromFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SplashScreenActivity.copySampleToStorage(this.activity);
        Intent intent = new Intent(this.activity, HomeActivity.class);
        if (this.activity.getIntent().getExtras() != null) {
            // String.valueOf turns a missing extra into the text "null", and HomeActivity checks
            // for that text.
            intent.putExtra("type", String.valueOf(this.activity.getIntent().getExtras().getString("type")));
            intent.putExtra("link", String.valueOf(this.activity.getIntent().getExtras().getString("link")));
        }
        intent.putExtra("isFromFile", this.activity.isFromFile);
        this.activity.startActivity(intent);
        // Finishing the splash removes it from the back stack.
        this.activity.finish();
    }
}
