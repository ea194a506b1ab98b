/*
 * Shows each stored PDF as a grid cell with a first-page thumbnail and its name; a tap opens it
 * and a long press offers to delete it. The list passed to the constructor is kept by reference,
 * so sorting and deleting change the caller's list. Each bind opens the file from the app's pdf
 * directory with the vudroid decode service, renders page 0 and draws it inside a black border. A
 * delete removes the file, the list entry and the bookmark table named after the index, then
 * renumbers the later tables so table numbers keep matching list positions.
 */
package com.zendeno.simplepdf.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendeno.simplepdf.Databases.BookmarkHelper;
import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.Models.LastTimeModule;
import com.zendeno.simplepdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;

public class AllBooksGridViewAdapter extends RecyclerView.Adapter<AllBooksGridViewAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor's list, so removals and sorts here act on the same list the
     * caller holds.
     */
    List<LastTimeModule> arrayList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    String tableName;
    int logos[];
    BookmarkHelper bookmarkHelper;
    /**
     * Bookmark tables are named by this prefix plus a zero-based list index.
     */
    String tablePrefix = "pdfpage";

    public AllBooksGridViewAdapter(Context context, List<LastTimeModule> arrayList, int[] logos) {
        this.context = context;
        this.arrayList = arrayList;
        this.logos = logos;
        inflater = LayoutInflater.from(context);
        try {
            bookmarkHelper = new BookmarkHelper(context);
        } catch (Exception e) {
        }

    }

    /**
     * The row count comes from the shared list, so it drops by one as soon as a delete removes an
     * entry.
     */
    public int getItemCount() {

        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgpdf;
        TextView lblPDFNames;
        public View root;

        public MyViewHolder(View view) {
            super(view);
            root = view;
            imgpdf = view.findViewById(R.id.imgpdf);
            lblPDFNames = view.findViewById(R.id.lblPDFNames);

        }
    }

    @Override
    public AllBooksGridViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_items, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Sorts in place by getLastTime in ascending, case-sensitive string order. It does not notify
     * the view, so rows show the new order only after the next notify or rebind.
     */
    public void refresh() {
        Collections.sort(arrayList, new Comparator<LastTimeModule>() {
            public int compare(LastTimeModule v1, LastTimeModule v2) {
                return v1.getLastTime().compareTo(v2.getLastTime());
            }
        });
    }

    /**
     * Same ordering as refresh, except that strings differing only in letter case compare equal
     * and keep their relative order.
     */
    public void refreshIgnoringCase() {
        Collections.sort(arrayList, new Comparator<LastTimeModule>() {
            public int compare(LastTimeModule v1, LastTimeModule v2) {
                return v1.getLastTime().compareToIgnoreCase(v2.getLastTime());
            }
        });


    }

    @Override
    public void onBindViewHolder(final AllBooksGridViewAdapter.MyViewHolder holder, int pos) {
        // Copied into a final local so the click and dialog listeners below can use the index this
        // row was bound at.
        final int position = pos;
        DecodeServiceBase decodeServiceBase = new DecodeServiceBase(new PdfContext());
        decodeServiceBase.setContentResolver(context.getContentResolver());


        try {

            decodeServiceBase.open(Uri.fromFile(new File("/data/data/com.zendeno.simplepdf/pdf/" + arrayList.get(position).getPdfName())));
            // Renders the whole first page, using the unit rect from 0,0 to 1,1, at a 150 by 200
            // target size.
            Bitmap pageBitmap = decodeServiceBase.getPage(0).renderBitmap(150, 200, new RectF(0.0f, 0.0f, 1.0f, 1.0f));

            // Makes a bitmap two pixels wider and taller than the page; a 150x200 render becomes
            // 152x202, and drawing the page at offset 1,1 over black leaves a one-pixel black
            // frame.
            Bitmap output = Bitmap.createBitmap(pageBitmap.getWidth() + 2, pageBitmap.getHeight() + 2, pageBitmap.getConfig());


            Canvas canvas = new Canvas(output);

            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(pageBitmap, 1, 1, null);
            // The decoder is created per bind and released once the page has been copied into the
            // framed bitmap.
            decodeServiceBase.recycle();
            holder.imgpdf.setImageBitmap(output);
            String title = arrayList.get(position).getPdfName();
            Log.e("count-->",""+position);
             holder.lblPDFNames.setText(title);


        } catch (Exception e) {
            // Clears the image because holders are reused, so a failed decode would otherwise
            // leave the previous file's thumbnail in this cell.
            holder.imgpdf.setImageBitmap(null);
            holder.lblPDFNames.setText(arrayList.get(position).getPdfName());
        }
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Index 0 never gets the delete dialog; the long press is still consumed by
                // returning true.
                if (position > 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you want to delete this PDF ?");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",

                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                    // The file name is read before the list entry is removed,
                                    // because the removal shifts the index to the next entry.
                                    File file = new File("/data/data/com.zendeno.simplepdf/pdf/" + arrayList.get(position).getPdfName());
                                    file.delete();
                                    arrayList.remove(position);
                                    notifyDataSetChanged();

                                    // Table names are "pdfpage" plus the list index, e.g. index 3
                                    // gives "pdfpage3", so the table dropped follows the current
                                    // position rather than the file; later tables move down one.
                                    tableName = tablePrefix + position;
                                    Log.e("deleteTable", tableName);
                                    bookmarkHelper.DeleteTable(tableName);
                                    // The list is already one shorter here, so the bound reaches
                                    // the old last index. With five items and index 2 deleted, the
                                    // size is 4 and the loop renames pdfpage3 to pdfpage2 and
                                    // pdfpage4 to pdfpage3.
                                    for (int i = position + 1; i <= arrayList.size(); i++) {
                                        try {
                                            // A failed rename is ignored so the remaining tables
                                            // are still shifted down.
                                            bookmarkHelper.RenameTable(tablePrefix + i, tablePrefix + (i - 1));
                                        } catch (SQLException e) {
                                        }
                                    }


                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();

                }

                return true;
            }
        });


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("position==)", "" + position);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("selectedPDF", arrayList.get(position).getPdfName());
                // The id sent is one-based, so index 0 is sent as 1.
                intent.putExtra("selectedPDFId", position + 1);
                intent.putExtra("fromRecent", "No");
                context.startActivity(intent);
            }
        });

    }


}
