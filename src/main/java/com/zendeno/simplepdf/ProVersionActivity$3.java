package com.zendeno.simplepdf;

import android.content.DialogInterface;

class ProVersionActivity$3 implements DialogInterface.OnClickListener {
    final ProVersionActivity activity;

    ProVersionActivity$3(ProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
