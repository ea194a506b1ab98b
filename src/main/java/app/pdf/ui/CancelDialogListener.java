/*
 * Cancels the dialog its button belongs to; the fragment passed to the constructor is not used.
 */
package app.pdf.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    public CancelDialogListener(BooksFragment booksFragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
