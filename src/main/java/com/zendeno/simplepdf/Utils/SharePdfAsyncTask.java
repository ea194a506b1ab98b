/*
 * Shows a progress dialog before it runs. When the background step finishes, it dismisses the
 * dialog and sends an ACTION_SEND intent carrying the PDF at picpath, or shows a toast if no app
 * can handle it. The Context is held weakly so the task does not keep it alive.
 */
package com.zendeno.simplepdf.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;

public class SharePdfAsyncTask extends AsyncTask<Bitmap,Void,Void> {
    /**
     * get() may return null once the Context has been garbage-collected.
     */
    WeakReference<Context> contextWeakReference;
    String picpath;
    AlertDialog progressDialog;
    File filepath;
    String outFileName;
    public SharePdfAsyncTask(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressDialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(contextWeakReference.get(), contextWeakReference.get()
                    .getPackageName() + ".fileprovider", new File(picpath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            uri = Uri.fromFile(new File(picpath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the receiving app open the content URI without holding storage
        // permission.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Checks that some activity can handle the intent before starting it, so startActivity
        // does not throw ActivityNotFoundException.
        if (intent.resolveActivity(contextWeakReference.get().getPackageManager()) == null) {
            Toast.makeText(contextWeakReference.get(), "No application available to open PDF file!", Toast.LENGTH_SHORT).show();
        } else {contextWeakReference.get().startActivity(intent);
        }
    }
    public Uri getFileUri(Context applicationContext, String outFileName) {
        // Builds the URI for the filepath field with the authority suffix ".provider", which must
        // match a provider declared for the package.
        return FileProvider.getUriForFile(applicationContext, contextWeakReference.get().getPackageName() + ".provider", filepath);
    }
    @Override
    protected Void doInBackground(Bitmap... bitmaps) {
        return null;
    }

}
