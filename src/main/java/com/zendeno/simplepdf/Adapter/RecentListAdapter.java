/*
 * Binds recent PDF names to rows that show a first-page thumbnail and the name; a tap reopens the
 * document in MainActivity, marked as coming from the recent list. Thumbnails are rendered on each
 * bind from the file in the app's pdf directory, with the same framed 150x200 render the all-books
 * grid uses. decodeSampledBitmapFromResource and calculateInSampleSize form a separate two-pass
 * resource decoder. They share the adapter's options object and the scratch size fields, so a call
 * overwrites what the previous call left there.
 */
package com.zendeno.simplepdf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.recyclerview.widget.RecyclerView;

import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.R;
import com.zendeno.simplepdf.Utils.Key;
import com.zendeno.simplepdf.Utils.Preferences;

import java.io.File;
import java.util.ArrayList;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;

/**
 * List of recently opened PDFs named by pdfNames; bitmapArray is kept but not used when
 * binding.
 */
public class RecentListAdapter extends RecyclerView.Adapter<RecentListAdapter.MyViewHolder> {
    /**
     * Scratch values written by calculateInSampleSize on every call; inSampleSize is reset to 1 at
     * the start of each call.
     */
    int inSampleSize = 1, halfHeight, halfWidth, height, width;
    private ArrayList<Bitmap> bitmapArray;
    private Context context;
    private String[] pdfNames;
    private int mPadding;
    private double mReqWidth,mReqHeight;
    BitmapFactory.Options options;
    LayoutInflater inflater;


    public RecentListAdapter(Context context, ArrayList<Bitmap> bitmapArray, String[] pdfNames) {
        this.context = context;
        this.bitmapArray = bitmapArray;
        this.pdfNames = pdfNames;
        inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {

        // Item count comes from pdfNames alone; a null array throws here.
        return pdfNames.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView lblPDFNames;
        public View root;

        public MyViewHolder(View view) {
            super(view);
            root = view;
            image = view.findViewById(R.id.image);
            lblPDFNames = view.findViewById(R.id.lblPDFNames);

        }
    }

    @Override
    public RecentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecentListAdapter.MyViewHolder holder, int position) {
        final int pos = position;
        DecodeServiceBase decodeServiceBase = new DecodeServiceBase(new PdfContext());
        decodeServiceBase.setContentResolver(context.getContentResolver());
        // pdfNames[position] is logged before decoding, so an index past the array's end throws
        // here, outside the try.
        Log.e("checkPdf",pdfNames[position]);

                // As in the grid adapter, a missing or unreadable file only skips the thumbnail.
                try {
                // Page 0 is rendered at 150 by 200 and then framed with a one-pixel black border,
                // giving a 152x202 image for that size.
                decodeServiceBase.open(Uri.fromFile(new File("/data/data/com.zendeno.simplepdf/pdf/" + pdfNames[position])));
                Bitmap pageBitmap = decodeServiceBase.getPage(0).renderBitmap(150, 200, new RectF(0.0f, 0.0f, 1.0f, 1.0f));

                Bitmap output = Bitmap.createBitmap(pageBitmap.getWidth() + 2, pageBitmap.getHeight() + 2, pageBitmap.getConfig());


                Canvas canvas = new Canvas(output);

                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(pageBitmap, 1, 1, null);
                decodeServiceBase.recycle();


                // On failure the holder's image is left as it was, so a reused row keeps the
                // bitmap it showed last.
                holder.image.setImageBitmap(output);
                } catch (Exception e) {
                }
            holder.lblPDFNames.setText(pdfNames[position]);
        Log.e("allbookmark-->",""+pdfNames[position]);
        // Both values are read once per bind and captured by the listener, so every row opens with
        // the same table name and PDF id.
        final String table_name = Preferences.getString(context, Key.table_name);
        final String pdfId = Preferences.getString(context, Key.pdfId);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("selectedPDFTable", table_name);
                // String concatenation, not arithmetic: an id of "7" is sent as the text "71".
                intent.putExtra("selectedPDFId", pdfId+"1");
                intent.putExtra("selectedPDF", pdfNames[pos]);
                intent.putExtra("fromRecent", "Yes");
                context.startActivity(intent);

            }
        });

    }




    /**
     * Decodes twice. The first pass reads only the image's dimensions, and the second decodes
     * pixels with the sample size worked out from them.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        if (options == null) {
            // Options are created once and reused, so each call sets them back to a bounds-only
            // decode at full size.
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
         height = options.outHeight;
         width = options.outWidth;
        inSampleSize = 1;

        // An image already within both limits keeps a sample size of 1 and is decoded at full
        // size.
        if (height > reqHeight || width > reqWidth) {

             halfHeight = height / 2;
             halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // For a 1000 by 800 image and a 100 by 100 request, the halves are 500 and 400;
                // the size goes 1, 2, 4 and stops at 4 because 400/4 is not above 100, so the
                // decode is about 250 by 200.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


}
