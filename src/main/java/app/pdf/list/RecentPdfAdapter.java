/*
 * Lists recently opened PDFs from a fixed array of file names. Each row renders the first page of
 * its file in the app's pdf directory as a 150 by 200 image with a one-pixel black frame. Each
 * bind also reads the stored table name and pdf id and hands them, with the row index, to a
 * RecentPdfClickListener, which opens the reader.
 */
package app.pdf.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BookmarkColumn;
import app.ads.SettingsStore;

import com.zendeno.simplepdf.R;

import java.io.File;
import java.util.ArrayList;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;

public class RecentPdfAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * File names relative to the pdf directory. The row index selects the entry both for display
     * and for the click listener.
     */
    public String[] pdfNames;

    public RecentPdfAdapter(Context context, ArrayList<Bitmap> thumbnails, String[] pdfNames) {
        this.context = context;
        this.pdfNames = pdfNames;
        LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_item, parent, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        DecodeServiceBase renderer;
        RecentViewHolder viewHolder = (RecentViewHolder) holder;
        renderer = new DecodeServiceBase(new PdfContext());
        renderer.setContentResolver(context.getContentResolver());
        Log.e("checkPdf", pdfNames[i]);
        // As in the grid adapter, a missing or unreadable file (one deleted after it was opened)
        // only skips the thumbnail.
        try {
            // The path is the fixed directory followed by the name, the same layout the grid
            // adapter reads.
            renderer.open(Uri.fromFile(new File(
                    "/data/data/com.example.simplepdf/pdf/"
                            + pdfNames[i])));

            Bitmap bitmap = renderer
                    .getPage(0)
                    .renderBitmap(150, 200, new RectF(
                            0,
                            0,
                            1f,
                            1f));

            // A 150 by 200 render becomes 152 by 202, leaving room for the one-pixel black edge
            // drawn below.
            Bitmap blackBorder = Bitmap.createBitmap(bitmap.getWidth() + 2,
                    bitmap.getHeight() + 2,
                    bitmap.getConfig());

            Canvas canvas = new Canvas(blackBorder);
            canvas.drawColor(0xFF000000); /* black */
            canvas.drawBitmap(bitmap, 1, 1, null);
            // The decoder is recycled only after the page has been copied into the framed bitmap.
            renderer.recycle();


            viewHolder.thumbnail.setImageBitmap(blackBorder);
        } catch (Exception e) {
        }
        // The name is set outside the try block, so it appears even when rendering fails.
        viewHolder.nameView.setText(pdfNames[i]);
        Log.e("allbookmark-->", "" + pdfNames[i]);
        // Every row reads the same stored table name and pdf id; the click listener opens each
        // PDF with its own table.
        String tableNameValue = SettingsStore.getValue(context, BookmarkColumn.table_name);

        // The listener appends "1" to this value as text, so a stored "3" arrives as "31".
        String pdfIdValue = SettingsStore.getValue(context, BookmarkColumn.pdfId);
        viewHolder.rootView.setOnClickListener(new RecentPdfClickListener(this, tableNameValue, pdfIdValue, i));
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the array length, because this adapter never removes rows.
        return pdfNames.length;
    }

    public class RecentViewHolder
            extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public TextView nameView;

        public RecentViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.image);
            nameView = view.findViewById(R.id.lblPDFNames);
        }
    }
}
