package app.pdf.list;

import android.content.Intent;
import android.view.View;

import app.model.NameValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.zendeno.simplepdf.MainActivity;

/**
 * Opens the reader for a recent PDF with its own table and the id read when the row was bound.
 */
public class RecentPdfClickListener implements View.OnClickListener {
    public final RecentPdfAdapter adapter;
    public final String tableName;
    public final String pdfIdBase;
    public final int position;

    public RecentPdfClickListener(RecentPdfAdapter adapter, String tableName, String pdfId, int position) {
        this.adapter = adapter;
        this.tableName = tableName;
        this.pdfIdBase = pdfId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.context, MainActivity.class);
        // Same flags as in BookmarkAdapter: clear top, new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The PDF's table is named by its place in All Books, oldest first, as the reader names it
        // when the PDF is opened there.
        List<NameValue> books = new ArrayList<>();
        for (File file : new File("/data/data/com.example.simplepdf/pdf").listFiles()) {
            books.add(new NameValue(file.getName(), String.valueOf(file.lastModified())));
        }
        Collections.sort(books, new PdfNameComparator(null));
        int place = -1;
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).key.equals(adapter.pdfNames[position])) place = i;
        }
        intent.putExtra("selectedPDFTable", place <= 0 ? "pdfpage" : "pdfpage" + place);
        // The id is the stored string with "1" appended, so "pdf" becomes "pdf1"; this is text
        // concatenation, not addition.
        intent.putExtra("selectedPDFId", pdfIdBase + "1");
        intent.putExtra("selectedPDF", adapter.pdfNames[position]);
        intent.putExtra("fromRecent", "Yes");
        adapter.context.startActivity(intent);
    }
}
