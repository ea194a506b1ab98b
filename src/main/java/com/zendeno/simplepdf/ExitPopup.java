package com.zendeno.simplepdf;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave the app; Yes closes Home and every activity of the app below it, No
 * returns to Home.
 */
public class ExitPopup extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_popup);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If no Home is recorded, Yes only closes this popup.
        if (v.getId() == R.id.btnYes && HomeActivity.currentActivity != null) {
            // finishAffinity ends Home and the activities below it in its task.
            HomeActivity.currentActivity.finishAffinity();
        }
        // Both buttons close the popup; No leaves Home as it was.
        finish();
    }
}
