/*
 * Handles the OK button of the download dialog. It validates the URL and derives a file name that
 * avoids names already in the host's books list. It then starts the host's DownloadTask, hides the
 * keyboard and closes the dialog.
 */
package app.pdf.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class UrlDownloadListener implements android.content.DialogInterface.OnClickListener {
    public final BooksFragment host;
    public final EditText urlInput;
    public final EditText nameInput;

    public UrlDownloadListener(BooksFragment host, EditText urlInput, EditText nameInput) {
        this.host = host;
        this.urlInput = urlInput;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String url = this.urlInput.getText().toString();
            String name = this.nameInput.getText().toString();
            if (name.length() == 0) {
                name = url.substring(url.lastIndexOf('/') + 1);
            }

            // Empty input is reported before the pattern check, and neither case starts a
            // download.
            if (url.length() == 0) {
                Toast.makeText(this.host.context, "Please Enter Url", Toast.LENGTH_SHORT).show();
            } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                Toast.makeText(this.host.context, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("IsValidUrl", "true");
                String pdfCounter;
                int i;
                // Reached only when the URL ended in a slash; each existing book equal to the
                // current name adds a dash and the index i, with the same hyphen handling as the
                // other branch.
                if (name.length() == 0) {
                    for (i = 0; i < this.host.books.size(); ++i) {
                        if (this.host.books.get(i).key.equals(name)) {
                            if (name.contains("-")) {
                                String[] parts = name.split("-");
                                pdfCounter = parts[0];
                                name = parts[0];
                                Log.e("getPdfName-->", pdfCounter.trim());
                            }

                            name = name.trim() + " - " + i;
                        }
                    }
                } else {
                    // Each book whose name equals the current name rewrites it as the part before
                    // the first hyphen, trimmed, followed by a dash and size minus i. With books
                    // a.pdf and x.pdf and the name a.pdf, i 0 matches and gives a.pdf - 2; later
                    // entries are compared with that new name.
                    for (i = 0; i < this.host.books.size(); ++i) {
                        if (this.host.books.get(i).key.equals(name)) {
                            if (name.contains("-")) {
                                String[] parts = name.split("-");
                                pdfCounter = parts[0];
                                name = parts[0];
                                Log.e("getPdfName1-->", pdfCounter.trim());
                            }

                            name = name.trim() + " - " + (this.host.books.size() - i);
                        }
                    }
                }

                // DownloadTask is an inner class, so it is created on the host instance; the URL
                // must come first and the name second.
                this.host.new DownloadTask().execute(new String[]{url, name});
            }
        } catch (Exception e) {
            Toast.makeText(this.host.context, "Download failed", Toast.LENGTH_SHORT).show();
        }

        // The keyboard is hidden and the dialog dismissed whether or not a download started.
        if (this.host.getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.host.getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        dialog.dismiss();
    }

}
