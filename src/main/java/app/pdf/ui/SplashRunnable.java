/*
 * Runs the splash screen's startup work, then opens the home screen and closes the splash,
 * forwarding push extras and the from-file flag.
 */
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

        // The sample copy makes the PDF folder that an opened file is imported into.
        SplashScreenActivity.copySampleToStorage(activity);
        try {
            // A failure reading the incoming file is printed, and startup continues to the home
            // screen.
            activity.getDataFromFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, HomeActivity.class);

        // String.valueOf turns a missing type or link into the text null, so both extras are set
        // whenever any extras exist.
        if (activity.getIntent().getExtras() != null) {
            intent.putExtra("type", String.valueOf(activity.getIntent().getExtras().getString("type")));
            intent.putExtra("link", String.valueOf(activity.getIntent().getExtras().getString("link")));
        }

        // BooksFragment reads an extra of this name from its activity's intent.
        intent.putExtra("isFromFile", activity.isFromFile);

        activity.startActivity(intent);
        // Finishing removes the splash screen from the back stack.
        activity.finish();
    }
}
