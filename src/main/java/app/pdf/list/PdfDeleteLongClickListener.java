package app.pdf.list;

import android.content.DialogInterface;
import android.database.SQLException;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Each listener is bound to the position captured when its row was bound.
 */
public class PdfDeleteLongClickListener implements View.OnLongClickListener {
    public final PdfGridAdapter adapter;
    public final int position;

    public PdfDeleteLongClickListener(PdfGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Position 0 is never offered for deletion; a long click there is consumed without showing
        // the dialog.
        if (position <= 0) return true;

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        builder.setMessage("Do you want to delete this PDF ?");
        builder.setCancelable(true);
        // Deletes the file, drops the list entry, then drops the page table named by prefix plus
        // position, so a PDF at position 3 loses table "pdfpage3". Positions after it shift down
        // by one, and their tables are renamed down with them.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File("/data/data/com.example.simplepdf/pdf/"
                        + adapter.pdfList.get(position).key);
                file.delete();

                adapter.pdfList.remove(position);
                adapter.notifyDataSetChanged();

                // the PDF's page data is kept in a table named after its position
                adapter.tableName = adapter.tablePrefix + position;
                Log.e("deleteTable", adapter.tableName);
                // DROP TABLE IF EXISTS keeps a missing table from throwing.
                adapter.dbHelper.db.execSQL("DROP TABLE IF EXISTS " + adapter.tableName + " ");
                // A PDF that was never opened has no table to rename.
                for (int i = position + 1; i <= adapter.pdfList.size(); i++) {
                    try {
                        adapter.dbHelper.db.execSQL("ALTER TABLE " + adapter.tablePrefix + i + " RENAME TO " + adapter.tablePrefix + (i - 1));
                    } catch (SQLException e) {
                    }
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();

        return true;
    }
}
