package app.pdf.ui;

import android.content.Intent;

import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.SplashScreenActivity;

import java.io.IOException;

public class SplashRunnable implements Runnable {

    public final SplashScreenActivity activity;

    public SplashRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            activity.handleIncomingFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SplashScreenActivity.copySampleToStorage(activity);

        Intent intent = new Intent(activity, HomeActivity.class);

        if (activity.getIntent().getExtras() != null) {
            intent.putExtra("type", String.valueOf(activity.getIntent().getExtras().getString("type")));
            intent.putExtra("link", String.valueOf(activity.getIntent().getExtras().getString("link")));
        }

        intent.putExtra("isFromFile", activity.intentDataState);

        activity.startActivity(intent);
        activity.finish();
    }
}
