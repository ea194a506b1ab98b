/*
 * Closes the dialog on a button press; the fragment passed in is neither stored nor used.
 */
package app.pdf.ui;

import android.content.DialogInterface;

public class DismissListener implements android.content.DialogInterface.OnClickListener {
    public DismissListener(BooksFragment host) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
