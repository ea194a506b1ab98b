/*
 * Backs a grid of bookmarked pages for one PDF. bitmapArray holds the page thumbnails and
 * stringArrayList the matching zero-based page indices as text, and both are read at the same
 * position. Each getView reads the table name, PDF id and PDF name from Preferences, so every cell
 * refers to the same document. Tapping the bookmark icon asks for confirmation, updates the page
 * through BookmarkHelper and drops it from both lists. Tapping the cell reopens MainActivity at
 * that page and finishes the hosting activity.
 */
package com.zendeno.simplepdf.Adapter;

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

import com.zendeno.simplepdf.Databases.BookmarkHelper;
import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.R;
import com.zendeno.simplepdf.Utils.Key;
import com.zendeno.simplepdf.Utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

public class BookmarkGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Bitmap> bitmapArray;
    private ArrayList<String> stringArrayList;
    private BookmarkHelper bookMark;
    private String[] allbookmark;
    String pdfID, table_name;

    public BookmarkGridAdapter(Context context, ArrayList<Bitmap> bitmapArray, ArrayList<String> stringArrayList) throws IOException {
        this.context = context;
        this.bitmapArray = bitmapArray;
        this.stringArrayList = stringArrayList;
       bookMark = new BookmarkHelper(context);
    }


    @Override
    public int getCount() {
        // The count follows the page list, so bitmapArray needs at least as many entries or the
        // bitmap lookup in getView throws.
        return stringArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            view = new View(context);
            view = inflater.inflate(R.layout.griditem, null);
        } else {
            view = convertView;
        }
        ImageView pageImage = view.findViewById(R.id.image);
        TextView pageText = view.findViewById(R.id.txtNo);
        ImageView imgBookmark = view.findViewById(R.id.imgBookmarks);

        pageImage.setImageBitmap(bitmapArray.get(position));
        // Stored indices are zero-based and shown one-based; "4" is displayed as "5". Text that is
        // not a number throws NumberFormatException.
        int i = Integer.parseInt(stringArrayList.get(position));
        final String newPage = String.valueOf(i + 1);
        // table_name is a field shared by every cell, so the listeners read whatever value the
        // latest getView stored, not a per-cell copy. Both fields come from the same
        // Key.table_name preference.
        table_name = Preferences.getString(context, Key.table_name);
        pdfID = Preferences.getString(context, Key.table_name);
        pageText.setText(newPage);
        // The PDF id arrives as text and is parsed to int when a bookmark is removed and when a
        // page is opened.
        final String pdfId = Preferences.getString(context, Key.pdfId);
        final String pdfText = Preferences.getString(context, Key.pdfText);

        imgBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to remove this Bookmark ?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                Log.e("Unbookamrk", table_name);

                                Log.e("Unbookamrk_postion", String.valueOf(Integer.parseInt(stringArrayList.get(position))));


                                // Passes the stored zero-based page index, 0 as the second
                                // argument, the parsed PDF id and the current table name.
                                bookMark.updateFav(Integer.parseInt(stringArrayList.get(position)), 0, Integer.parseInt(pdfId), table_name);
                                // The position captured when the view was built is used, and
                                // notifyDataSetChanged then rebuilds the cells so their listeners
                                // pick up the shifted positions.
                                stringArrayList.remove(position);
                                // keep thumbnails aligned with the page numbers
                                if (position < bitmapArray.size()) {
                                    bitmapArray.remove(position);
                                }
                                notifyDataSetChanged();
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
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP plus NEW_TASK reuses an existing MainActivity in the task instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The page is sent zero-based, as stored, and the PDF id as an int.
                intent.putExtra("selectedPage", Integer.parseInt(stringArrayList.get(position)));
                intent.putExtra("selectedPDFId", Integer.parseInt(pdfId));
                intent.putExtra("selectedPDF", pdfText);
                intent.putExtra("selectedPDFTable", table_name);
                context.startActivity(intent);
                ((Activity) context).finish();


            }
        });
        return view;
    }
}
