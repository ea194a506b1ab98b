/*
 * Shows the PDFs stored in a fixed app folder as a two-column grid and lets the user download a
 * new PDF from a URL into that folder. onCreateView wires the buttons and calls loadBooks, which
 * rebuilds the list from disk. The download button opens a dialog whose OK handler starts
 * DownloadTask, and that task calls loadBooks again when it is done. The books list and the
 * context field are shared with the listener classes. fromFile is set from the activity intent
 * before the first loadBooks, and it decides whether loadBooks also opens a book in the reader.
 */
package app.pdf.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NameValue;
import app.pdf.list.PdfGridAdapter;
import app.pdf.list.PdfNameComparator;

import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.ProVersionActivity;
import com.zendeno.simplepdf.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BooksFragment extends Fragment implements View.OnClickListener {

    public ImageView downloadButton;
    public ImageView lockButton;
    public RelativeLayout infoLayout;
    public RecyclerView bookList;
    public SharedPreferences prefs;
    public List<NameValue> books = new ArrayList<>();
    /**
     * Cover drawables handed to the grid adapter alongside the books list.
     */
    public int[] covers = new int[]{
            R.drawable.icon_pdf, R.drawable.icon_pdf, R.drawable.icon_pdf, R.drawable.icon_pdf, R.drawable.icon_pdf, R.drawable.icon_pdf
    };
    public PdfGridAdapter adapter;
    public Context context;
    public String fromFile;

    // Downloads the given URL into the app's PDF folder, then reloads the list.
    public class DownloadTask extends AsyncTask<String, Void, Void> {

        /**
         * Blocks the screen during the download; it is created in onPreExecute and dismissed in
         * onPostExecute, both on the UI thread.
         */
        public ProgressDialog progress;
        public InputStream input;
        /**
         * Set only when the copy throws; onPostExecute reads it to show the failure toast.
         */
        public boolean failed;

        @Override
        public void onPreExecute() {
            this.progress = new ProgressDialog(context);
            this.progress.setMessage("wait");
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        @Override
        public Void doInBackground(String... params) {
            // Expects two parameters: the URL first, then the target file name.
            String url = params[0];
            String name = params[1];
            Environment.getExternalStorageDirectory().toString();
            // Creates the folder if needed; the result of mkdir is not checked, so a failure shows
            // up later when the file is created or written.
            File pdfFolder = new File("/data/data/com.example.simplepdf/pdf");
            pdfFolder.mkdir();
            File pdfFile = new File(pdfFolder, name);
            // A name that resolves outside the folder, such as ../x.pdf, ends the task here
            // without setting failed, so no toast is shown and the list is simply reloaded.
            if (!isInsideFolder(pdfFolder, pdfFile)) {
                return null;
            }
            try {
                // A creation failure is only printed; the FileOutputStream below creates the file
                // anyway, or throws if it cannot.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.connect();
                this.input = connection.getInputStream();
                FileOutputStream output = new FileOutputStream(pdfFile);
                // Copies in 1 MiB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                byte[] buf = new byte[1048576];
                while (true) {
                    int len = this.input.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    output.write(buf, 0, len);
                }
                output.close();
                this.input.close();
                connection.disconnect();
                return null;
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (MalformedURLException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            // A failed download leaves no empty or partial file to list.
            pdfFile.delete();
            failed = true;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progress.dismiss();
            if (failed) Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            loadBooks();
        }
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved first. The added separator
     * keeps a sibling such as /x/pdf2/a.pdf from matching the folder /x/pdf. For /x/pdf/../a.pdf
     * the canonical path /x/a.pdf lacks the /x/pdf/ prefix, which gives false. If either path
     * cannot be resolved, the file is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allboooks_activity, container, false);

        context = getActivity();

        downloadButton = view.findViewById(R.id.imgDownload);
        infoLayout = view.findViewById(R.id.rlInfo);
        lockButton = view.findViewById(R.id.imgLock);
        bookList = view.findViewById(R.id.gridAllBooks);
        downloadButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        prefs = context.getSharedPreferences("sharedPrefBookLoaded", Context.MODE_PRIVATE);
        // Read before loadBooks, which checks it to decide whether to open the last listed book.
        this.fromFile = getActivity().getIntent().getStringExtra("isFromFile");
        loadBooks();

        try {

            // When the SimplePDF argument is 0, the first listed book opens in MainActivity with
            // the 1-based id 1. Missing arguments or an empty list throw inside the try and are
            // silently ignored.
            if (getArguments().getString("SimplePDF").equals("0")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("selectedPDF", this.books.get(0).key);
                intent.putExtra("selectedPDFId", 0 + 1);
                intent.putExtra("fromRecent", "No");
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLock:
                startActivity(new Intent(context, ProVersionActivity.class));
                break;
            case R.id.imgDownload:
                // Without an active, connected network, only an explanatory dialog is shown.
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
                    try {
                        LayoutInflater inflater = this.getLayoutInflater();
                        View promptsView = inflater.inflate(R.layout.download_pdf_popup, null);
                        // The dialog cannot be cancelled by back or by outside taps, so it closes
                        // only through its OK or Cancel button.
                        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this.context).create();
                        dialog.setCancelable(false);

                        EditText urlInput = promptsView.findViewById(R.id.txtUrlPaste);
                        EditText fileNameInput = promptsView.findViewById(R.id.txtNamePaste);

                        // The OK handler reads both fields when pressed and may start a
                        // DownloadTask through this fragment.
                        UrlDownloadListener okListener = new UrlDownloadListener(this, urlInput, fileNameInput);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", okListener);

                        CancelListener cancelListener = new CancelListener(this);
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", cancelListener);

                        dialog.setView(promptsView);
                        dialog.show();
                    } catch (Exception e) {
                    }
                } else {
                    new AlertDialog.Builder(this.context).setMessage("Please connect the device to Internet").setPositiveButton(this.context.getResources().getString(R.string.ok), new DismissListener(this)).show();
                }
                break;
            case R.id.rlInfo:
                // Shows an info popup whose two labels open the terms and privacy links in a
                // browser.
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);

                LayoutInflater inflater = this.getLayoutInflater();
                View infoView = inflater.inflate(R.layout.item_popup, null);

                TextView lblTermsCondition = infoView.findViewById(R.id.lblCondition);
                TextView lblPrivacyPolicy = infoView.findViewById(R.id.lblPolicy);

                lblTermsCondition.setOnClickListener(new TermsLinkListener(this));

                lblPrivacyPolicy.setOnClickListener(new PrivacyLinkListener(this));

                DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this);
                alertDialog.setNegativeButton("Cancel", cancelListener);
                alertDialog.setView(infoView);
                alertDialog.create().show();
                break;
        }
    }

    /**
     * Rebuilds books from scratch on each call, with one NameValue per file, keyed by file name
     * and holding the last-modified time in milliseconds as its value. A new two-column layout and
     * a new adapter replace the old ones each time.
     */
    public void loadBooks() {
        this.books.clear();
        String path = "/data/data/com.example.simplepdf/pdf";
        Log.d("Files", "Path: " + path);
        File pdfFolder = new File(path);
        File[] array = pdfFolder.listFiles();
        // No pdf folder yet means no books.
        if (array == null) array = new File[0];
        Log.d("Files", "Size: " + array.length);
        for (int i = 0; i < array.length; i++) {
            Log.d("Files", "FileName:" + array[i].getName());
            // Logs last-modified minus now, which is zero or negative for any file not dated in
            // the future.
            Log.d("Files Last Modified", "FileName:" + String.valueOf(array[i].lastModified() - new Date().getTime()));
            this.books.add(new NameValue(array[i].getName(), String.valueOf(array[i].lastModified())));
        }
        this.bookList.setLayoutManager(new GridLayoutManager(context, 2));
        this.adapter = new PdfGridAdapter(context, this.books, this.covers);
        this.bookList.setAdapter(adapter);
        // Sorting happens after the adapter is attached, so notifyDataSetChanged redraws the grid
        // in the new order.
        Collections.sort(this.adapter.pdfList, new PdfNameComparator(this.adapter));
        this.adapter.notifyDataSetChanged();
        // Index of the last entry, or -1 when the folder is empty.
        int selectedPdf = this.books.size()-1;
        try {
            // When fromFile is Yes, the book at that index opens with the 1-based id equal to the
            // list size. A null fromFile or an empty list throws and is ignored. Because
            // DownloadTask also calls this method, the reader launches again after each download
            // while fromFile stays Yes.
            if (fromFile.equals("Yes")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("selectedPDF", this.books.get(selectedPdf).key);
                intent.putExtra("selectedPDFId", selectedPdf + 1);
                intent.putExtra("fromRecent", "No");
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

}
