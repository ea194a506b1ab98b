/*
 * Binds each entry of pdfList to a grid cell by opening the named file in the app's pdf directory
 * and rendering its first page as a thumbnail with a black frame. A file that cannot be opened or
 * rendered still gets a cell with its name and no image. Each bind attaches a delete long-click
 * listener and an open click listener that both hold the adapter and the cell's position. The
 * delete listener uses the public dbHelper, tablePrefix and tableName fields, and removes entries
 * from pdfList.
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

import app.bookmark.BookmarkDatabase;
import app.model.NameValue;

import com.zendeno.simplepdf.R;

import java.io.File;
import java.util.ArrayList;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;
import java.util.List;

public class PdfGridAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BookmarkDatabase dbHelper;
    public String tableName;
    public Context context;
    /**
     * The constructor replaces this with the caller's list, and the delete listener removes
     * entries from that same list.
     */
    public List<NameValue> pdfList = new ArrayList<>();
    /**
     * A position is appended to this prefix to name a PDF's page table, so position 3 uses
     * "pdfpage3".
     */
    public String tablePrefix = "pdfpage";

    public PdfGridAdapter(Context context, List<NameValue> pdfList, int[] numbers) {
        this.context = context;
        this.pdfList = pdfList;
        LayoutInflater.from(context);
        // If the database constructor throws, the exception is dropped and dbHelper stays null.
        try {
            dbHelper = new BookmarkDatabase(context);
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_items, viewGroup, false);
        return new PdfGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DecodeServiceBase renderer;
        PdfGridViewHolder viewHolder = (PdfGridViewHolder) holder;
        renderer = new DecodeServiceBase(new PdfContext());
        renderer.setContentResolver(context.getContentResolver());
        try {
            renderer.open(Uri.fromFile(new File("/data/data/com.example.simplepdf/pdf/"
                    + pdfList.get(position).key)));

            // The unit rectangle covers the whole page, rendered at 150 by 200.
            Bitmap bitmap= renderer
                    .getPage(0)
                    .renderBitmap(150, 200, new RectF(
                            0,
                            0,
                            1f,
                            1f));

            // The frame adds one pixel on each side, so a 150 by 200 render gives a 152 by 202
            // bitmap.
            Bitmap blackBorder = Bitmap.createBitmap(bitmap.getWidth()+2,
                    bitmap.getHeight()+2,
                    bitmap.getConfig());

            Canvas canvas = new Canvas(blackBorder);
            // Filling the frame black first and then drawing the page at offset (1, 1) leaves only
            // a one-pixel black edge showing.
            canvas.drawColor(0xFF000000); /* black */
            canvas.drawBitmap(bitmap, 1, 1, null);
            renderer.recycle();

            viewHolder.thumbnail.setImageBitmap(
                    blackBorder

            );

            String name = pdfList.get(position).key;
            Log.e("count-->", "" + position);
            viewHolder.nameView.setText(name);
        } catch (Exception e) {
            viewHolder.thumbnail.setImageBitmap(null);
            viewHolder.nameView.setText(pdfList.get(position).key);
        }

        // Both listeners capture the position at bind time; rebinding after notifyDataSetChanged
        // gives them current positions.
        viewHolder.rootView.setOnLongClickListener(new PdfDeleteLongClickListener(this, position));
        viewHolder.rootView.setOnClickListener(new PdfItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }

    public class PdfGridViewHolder
            extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public TextView nameView;


        public PdfGridViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.imgpdf);
            nameView = view.findViewById(R.id.lblPDFNames);
        }
    }
}
