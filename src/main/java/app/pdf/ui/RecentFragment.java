/*
 * Shows recently opened PDFs, newest first, in a two-column grid. onCreateView opens the bookmark
 * database and reads all names from the recent table into an array. It then closes the database
 * and hands the names, together with a thumbnail list, to the adapter.
 */
package app.pdf.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.BookmarkDatabase;
import app.pdf.list.RecentPdfAdapter;

import com.zendeno.simplepdf.R;

import java.io.IOException;
import java.util.ArrayList;

public class RecentFragment extends Fragment {
    public Context context;
    public RecyclerView grid;
    public String[] names;
    public ArrayList<Bitmap> thumbnails;
    public BookmarkDatabase database;
    public TextView emptyLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_fragmnet, container, false);

        context = getActivity();

        grid = view.findViewById(R.id.grid);
        emptyLabel = view.findViewById(R.id.lblNoContent);
        try {
            database = new BookmarkDatabase(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.thumbnails = new ArrayList<>();
        // Sorting by time in descending order puts the most recently recorded PDF first.
        Cursor cursor = this.database.db.rawQuery("select pdfName from tbl_recent_list order by time DESC", null);
        this.names = new String[cursor.getCount()];
        // The cursor starts before the first row, so it is moved there before reading; with zero
        // rows the loop does not run and names is empty.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            this.names[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        // The database is closed as soon as the names are copied out, so the adapter works only
        // from the array.
        this.database.db.close();
        this.grid.setLayoutManager(new GridLayoutManager(context, 2));
        // The thumbnails list is still empty when the adapter receives it.
        this.grid.setAdapter(new RecentPdfAdapter(context, this.thumbnails, this.names));
        return view;
    }

    public RecentFragment() {
        new ArrayList<>();
    }

}
