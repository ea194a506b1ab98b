/*
 * Loads the page numbers bookmarked for one PDF and renders a 150 by 200 thumbnail of each page
 * with the vudroid decode service. It then hands the bitmaps and their page numbers to
 * BookmarkGridAdapter, which fills the grid.
 */
package com.zendeno.simplepdf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendeno.simplepdf.Adapter.BookmarkGridAdapter;
import com.zendeno.simplepdf.Databases.BookmarkHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;

/**
 * Grid of the bookmarked pages of one PDF, each shown as a thumbnail of that page.
 */
public class BookmarkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // A missing id extra falls back to 0.
        int selectedPDFId = getIntent().getIntExtra("selectedPDFIdPass", 0);
        String selectedPDF = getIntent().getStringExtra("selectedPDF");
        String tableName = getIntent().getStringExtra("selectedPDFTable_Name");
        try {
            // Page numbers arrive as strings and are parsed in the loop below. The catch only
            // handles IOException, so a parse failure is not caught here.
            ArrayList<String> pages = new BookmarkHelper(this).getallFavo(selectedPDFId, tableName);
            DecodeServiceBase decodeService = new DecodeServiceBase(new PdfContext());
            decodeService.setContentResolver(getContentResolver());
            decodeService.open(Uri.fromFile(new File("/data/data/com.example.simplepdf/pdf/" + selectedPDF)));
            ArrayList<Bitmap> thumbnails = new ArrayList<>();
            for (String page : pages) {
                // The unit rectangle, from 0 to 1 on both axes, asks for the whole page.
                thumbnails.add(decodeService.getPage(Integer.parseInt(page)).renderBitmap(150, 200, new RectF(0, 0, 1, 1)));
            }
            GridView grid = findViewById(R.id.gridBookmarks);
            // The two lists stay index-aligned: grid position i shows thumbnail i for page
            // pages.get(i).
            grid.setAdapter(new BookmarkGridAdapter(this, thumbnails, pages));
        } catch (IOException e) {
            // After an IOException the grid gets no adapter, so the screen stays empty.
            e.printStackTrace();
        }
    }
}
