/*
 * Runs the launch screen: it goes full screen, asks for storage and network permissions when any
 * is missing, and after a 2000 ms delay posts a SplashRunnable whether or not they were granted.
 * copySampleToStorage places a bundled "Sample" asset in the app's private pdf folder once, and
 * getDataFromFile imports a file the app was opened with into that folder, renaming it when the
 * name is already there. DelayedStart chains those two, forwards push extras and the import result
 * to HomeActivity, then finishes the splash. isFromFile and pdfName are the state getDataFromFile
 * leaves for later steps.
 */
package com.zendeno.simplepdf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lowagie.text.pdf.PdfReader;

import app.pdf.ui.SplashRunnable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 111;
    public String isFromFile;
    public String pdfName;
    public List<String> fileNames = new ArrayList<String>();
    public String[] permissions;

    /**
     * Copies only when the destination is absent, so a sample from an earlier start is left alone;
     * the copy is then parsed with PdfReader, so an unreadable result fails like a copy error.
     */
    public static void copySampleToStorage(SplashScreenActivity splashScreenActivity) {
        File externalPath = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.simplepdf/pdf");
        externalPath.mkdirs();
        File file = new File("/data/data/com.example.simplepdf/pdf");
        file.mkdirs();
        File destFile = new File("/data/data/com.example.simplepdf/pdf/Sample");
        if (!destFile.exists()) {

            AssetManager assetManager = splashScreenActivity.getAssets();
            InputStream in = null;
            OutputStream out = null;
            try {

                Log.e("path1", "path1---" + file + File.separator + "Sample");
                Log.e("path2", "path2---" + externalPath.getPath() + File.separator + "Sample");

                in = assetManager.open("Sample");
                out = new FileOutputStream(file + File.separator + "Sample");

                // Reads 1024-byte chunks until read returns -1 and writes only the bytes read, so
                // the last short chunk is not padded.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                PdfReader sampleFile = new PdfReader(destFile.getPath());
                Log.e("Count", "" + sampleFile.getNumberOfPages());


                // The streams are closed only on the success path; an IOException in the copy
                // leaves them open, and the partial file is removed so the next start copies again.
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                destFile.delete();
            }
        } else {
            Log.e("FILE_EXIST-->", "YES");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // ACCESS_NETWORK_STATE is a normal permission granted at install, so the storage entries
        // decide the check.
        permissions = new String[]{

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE

        };
        // With all granted the flow starts at once; otherwise it waits for
        // onRequestPermissionsResult, which posts the same runnable.
        if (hasPermissions()) {
            // Handler() binds to this thread's looper, so the runnable runs on the UI thread 2000
            // ms later.
            new Handler().postDelayed(new SplashRunnable(this), 2000);
        } else {

            ActivityCompat.requestPermissions(SplashScreenActivity.this, permissions, REQUEST_CODE);
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, including the 42 sent from getDataFromFile, are ignored here.
        if (requestCode == REQUEST_CODE) {
            if (hasPermissions()) {
                new Handler().postDelayed(new SplashRunnable(this), 2000);
            } else {
                // A denial moves on as well: asking again after a permanent denial fails at once,
                // and the PDFs are kept in the app's own folder.
                new Handler().postDelayed(new SplashRunnable(this), 2000);
            }
        }

    }

    /**
     * Returns false at the first permission not granted; permissions must be set first, as
     * onCreate does.
     */
    public final boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves isFromFile "Yes" when a file was opened and handled, "NO" when there was no data or
     * its copy failed.
     */
    public void getDataFromFile() throws IOException {

        if (getIntent().getData() != null) {
            String lastFileName = null;
            isFromFile = "Yes";
            Uri data = getIntent().getData();

            File file = new File(data.toString());
            Log.e("getName",""+ file.getName());
            String type = getIntent().getType();

            // file: URIs are only recorded by path, not copied; READ_EXTERNAL_STORAGE is requested
            // without waiting for the answer.
            if (data.getScheme().equals("file")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 42);

                String name = data.getPath();
                pdfName = name;
            } else {
                // Other schemes, such as content:, take the last path segment as the name and copy
                // the bytes into the private pdf folder.
                pdfName = data.getLastPathSegment();
                fileNames.clear();
                Log.d("Files", "Path: " + "/data/data/com.example.simplepdf/pdf");

                File pdfFolder = new File("/data/data/com.example.simplepdf/pdf");
                pdfFolder.mkdirs();
                // listFiles gives no fixed order, so the index appended below depends on the
                // listing.
                File[] files = pdfFolder.listFiles();
                Log.d("Files", "Size: " + files.length);
                for (int i = 0; i < files.length; i++) {
                    Log.d("Files1", "FileName:1" + files[i].getName());
                    fileNames.add(files[i].getName());
                    lastFileName = files[i].getName();
                }

                if (pdfName.length() == 0) {
                    for (int i = 0; i < fileNames.size(); i++) {
                        if (fileNames.get(i).equals(pdfName)) {

                            if (pdfName.contains("-")) {
                                String s = pdfName;
                                String[] parts = s.split("-");
                                String baseName = parts[0];
                                pdfName = parts[0];
                                Log.e("getPdfName-->", baseName.trim());
                            }
                            pdfName = pdfName.trim() + " - " + i;
                        }
                    }
                } else {
                    // One pass in listing order: at each index whose name equals the current
                    // pdfName, the name is cut at its first "-", trimmed and given " - index".
                    // With report.pdf at index 1 and "report.pdf - 1" at index 2, it becomes
                    // report.pdf - 1, then report.pdf - 2.
                    for (int i = 0; i < fileNames.size(); i++) {
                        if (fileNames.get(i).equals(pdfName)) {
                            if (pdfName.contains("-")) {
                                String s = pdfName;
                                String[] parts = s.split("-");
                                String baseName = parts[0];
                                pdfName = parts[0];
                                Log.e("getPdfName-->", baseName.trim());
                            }
                            pdfName = pdfName.trim() + " - " + i;
                        }
                    }
                }
                Log.e("getData1", "getData1" + pdfName);
                File pdfDir = new File("/data/data/com.example.simplepdf/pdf");
                File target = new File(pdfDir, pdfName);
                try {
                    // A name like ../x canonicalises to the pdf folder's parent, fails the prefix
                    // test and throws into the catch below.
                    if (!target.getCanonicalPath().startsWith(pdfDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("File name outside pdf folder: " + pdfName);
                    }
                    // openInputStream can return null; the catch below then ends the copy.
                    InputStream in = getContentResolver().openInputStream(data);
                    Log.e("getData2", "" + "getData1" + data);
                    Log.e("getData3", "getData1" + "/data/data/com.example.simplepdf/pdf" + File.separator + pdfName);

                    OutputStream out = new FileOutputStream(target);
                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        Log.e("getData4", "getData1" + "/data/data/com.example.simplepdf/pdf" + File.separator + lastFileName);

                    }
                    // Parsing the copy makes a non-PDF or damaged file fail here, sending it to
                    // the catch.
                    PdfReader sampleFile = new PdfReader(target.getPath());
                    Log.e("Count", "" + sampleFile.getNumberOfPages());


                    out.close();
                    in.close();
                } catch (Exception e) {
                    // A file that cannot be copied is not opened, and no partial copy is kept.
                    isFromFile = "NO";
                    // Deletes only when the target sits directly in pdfDir by path, so a rejected
                    // ../x, whose parent is pdf/.., is left untouched.
                    if (target.getParentFile().equals(pdfDir)) target.delete();
                }
            }
        } else isFromFile = "NO";
    }

    /**
     * Runs after the splash delay. It imports any opened file, copies the sample, then hands off to
     * HomeActivity.
     * <p>The splash posts SplashRunnable, which copies the sample first.
     */
    static class DelayedStart implements Runnable {
        final SplashScreenActivity activity;

        DelayedStart(SplashScreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // The import runs first so isFromFile is settled before it is put on the intent.
                this.activity.getDataFromFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Running after the import means an imported file saved as Sample makes the asset copy
            // skip.
            SplashScreenActivity.copySampleToStorage(this.activity);
            Intent intent = new Intent(this.activity, HomeActivity.class);
            if (this.activity.getIntent().getExtras() != null) {
                // Forwarded only when the splash itself received extras.
                intent.putExtra("type", String.valueOf(this.activity.getIntent().getExtras().getString("type")));
                intent.putExtra("link", String.valueOf(this.activity.getIntent().getExtras().getString("link")));
            }
            // Always added, so HomeActivity always gets extras, and its int switch falls to case 0
            // without a SimplePDF key.
            intent.putExtra("isFromFile", this.activity.isFromFile);
            this.activity.startActivity(intent);
            // The splash is not left in the back stack.
            this.activity.finish();
        }
    }
}
