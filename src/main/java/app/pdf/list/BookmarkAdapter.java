/*
 * Shows bookmarked pages of one PDF as a grid, each cell with a thumbnail and a one-based page
 * label. The constructor stores the caller's thumbnail and page-number lists as they are, and
 * getView reads them by row index. Each getView also reads the table name and pdf id from
 * SettingsStore. Tapping a cell opens MainActivity at that page and finishes the hosting activity.
 * Tapping the bookmark icon asks for confirmation, then passes the page to dbHelper.setFavorite
 * with 0 and removes the row from both lists.
 */
package app.pdf.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.BookmarkColumn;
import app.ads.SettingsStore;
import app.bookmark.BookmarkDatabase;

import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.R;

import java.io.IOException;
import java.util.ArrayList;

public class BookmarkAdapter
        extends BaseAdapter {
    public Context context;
    /**
     * The constructor keeps these list objects rather than copies, so a removal here also changes
     * the caller's lists. They are indexed in parallel by row, but the row count comes only from
     * pageNumbers.
     */
    public ArrayList<Bitmap> thumbnails;
    /**
     * Zero-based page numbers kept as decimal text. The label shows each one plus one, while the
     * reader and the database receive the value as stored.
     */
    public ArrayList<String> pageNumbers;
    public String pdfId;
    /**
     * One database helper per adapter. Every remove-confirm listener reaches it through
     * adapter.dbHelper.
     */
    public BookmarkDatabase dbHelper;
    /**
     * Rewritten on every getView and read only later, when a row is tapped or a removal is
     * confirmed, so both use the value from the most recent bind.
     */
    public String tableName;

    public BookmarkAdapter(Context context,
                           ArrayList<Bitmap> thumbnails,
                           ArrayList<String> pageNumbers) throws IOException {
        this.context = context;
        this.thumbnails = thumbnails;
        this.pageNumbers = pageNumbers;
        dbHelper = new BookmarkDatabase(context);
    }

    @Override
    public int getCount() {
        // The count follows pageNumbers, so removing an entry there shrinks the grid after
        // notifyDataSetChanged.
        return pageNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        BookmarkColumn tableNameColumn = BookmarkColumn.table_name;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            new View(context);
            convertView = inflater.inflate(R.layout.griditem, null);
        }


        ImageView pageImage = convertView.findViewById(R.id.image);
        TextView pageNumberText = convertView.findViewById(R.id.txtNo);
        ImageView imgbookmark = convertView.findViewById(R.id.imgBookmarks);

        pageImage.setImageBitmap(this.thumbnails.get(position));

        // A stored "4" is shown as "5". Text that is not a number makes Integer.parseInt throw
        // while the row is being bound.
        final String pageNumber = String.valueOf(Integer.parseInt(this.pageNumbers.get(position)) + 1);

        // tableName and the field pdfId both take the stored table name; the local pdfId below
        // takes the stored pdf id, and that one reaches the remove listener and the reader.
        tableName = SettingsStore.getValue(context, tableNameColumn);
        pdfId = SettingsStore.getValue(context, tableNameColumn);

        pageNumberText.setText(pageNumber);
        final String pdfId = SettingsStore.getValue(context, BookmarkColumn.pdfId);
        final String pdfName = SettingsStore.getValue(context, BookmarkColumn.pdfText);
        // Each bind creates a fresh listener holding this row's current position, so rows that
        // shift after a removal get corrected positions on their next bind.
        imgbookmark.setOnClickListener(new BookmarkRemoveListener(this, position, pdfId));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // The flags are Intent.FLAG_ACTIVITY_CLEAR_TOP and
                // FLAG_ACTIVITY_NEW_TASK; the zero-based page is passed, then this activity
                // finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The stored page goes to the reader unchanged, so "4" is sent as 4, one less than
                // the label.
                intent.putExtra("selectedPage", Integer.parseInt(pageNumbers.get(position)));
                intent.putExtra("selectedPDFId", Integer.parseInt(pdfId));
                intent.putExtra("selectedPDF", pdfName);
                intent.putExtra("selectedPDFTable", tableName);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    public class BookmarkRemoveListener
            implements View.OnClickListener {
        private final BookmarkAdapter adapter;
        private final int position;
        private final String pdfId;

        public BookmarkRemoveListener(BookmarkAdapter adapter, int position, String pdfId) {
            this.adapter = adapter;
            this.position = position;
            this.pdfId = pdfId;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            builder.setMessage("Do you want to remove this Bookmark ?");
            builder.setCancelable(true);
            // Nothing changes until Yes is pressed. Choosing No or cancelling the dialog leaves
            // the lists and the database as they were.
            BookmarkRemoveConfirmListener onClickListener = new BookmarkRemoveConfirmListener(this);
            builder.setPositiveButton("Yes", onClickListener);
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();

        }

        public class BookmarkRemoveConfirmListener implements DialogInterface.OnClickListener {
            private final BookmarkRemoveListener removeListener;

            public BookmarkRemoveConfirmListener(BookmarkRemoveListener removeListener) {
                this.removeListener = removeListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.e("Unbookamrk", adapter.tableName);
                Log.e("Unbookamrk_postion", String.valueOf(Integer.parseInt(adapter.pageNumbers.get(position))));
                // throws if the stored pdf id is not numeric
                Integer.parseInt(pdfId);
                // This must run before pageNumbers.remove because it reads the page at position;
                // after the removal that index names the next bookmark. It sends the zero-based
                // page and the table name from the latest bind.
                adapter.dbHelper.setFavorite(Integer.parseInt(adapter.pageNumbers.get(position)), 0, adapter.tableName);
                adapter.pageNumbers.remove(position);
                // Thumbnails are removed only when that index exists, so a thumbnail list shorter
                // than pageNumbers does not throw here.
                if (position < adapter.thumbnails.size()) {
                    adapter.thumbnails.remove(position);
                }
                // Rebinding every row gives the remaining cells listeners with their new
                // positions.
                adapter.notifyDataSetChanged();
            }
        }


    }
}
