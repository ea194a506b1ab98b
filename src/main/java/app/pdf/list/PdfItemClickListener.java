/*
 * Opens MainActivity for a tapped grid entry, passing its file name, a one-based id and "No" for
 * fromRecent.
 */
package app.pdf.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zendeno.simplepdf.MainActivity;

public class PdfItemClickListener implements View.OnClickListener {
    public final PdfGridAdapter adapter;
    public final int position;

    public PdfItemClickListener(PdfGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("position==)", position + "");
        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.putExtra("selectedPDF", adapter.pdfList.get(position).key);
        // The id is the position plus one, so the first entry (position 0) is sent as 1.
        intent.putExtra("selectedPDFId", position + 1);
        intent.putExtra("fromRecent", "No");

        adapter.context.startActivity(intent);
    }
}
