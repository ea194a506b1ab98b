/*
 * Dismisses the dialog its button belongs to, without cancelling it; the constructor argument is
 * not kept.
 */
package app.pdf.ui;

import android.content.DialogInterface;

public class CancelListener implements android.content.DialogInterface.OnClickListener {
    public CancelListener(BooksFragment host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
