// Stand-in for the vudroid PDF decoder (not served): renders through Apache PDFBox.
package org.vudroid.core;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.InputStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class DecodeServiceBase {

    private final PdfContext context;
    private ContentResolver contentResolver;
    private PDDocument document;

    public DecodeServiceBase(PdfContext context) {
        this.context = context;
    }

    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * Reads the whole file into memory and parses it with PDFBox instead of vudroid's native
     * decoder.
     */
    public void open(Uri uri) {
        try (InputStream in = contentResolver.openInputStream(uri)) {
            document = context.openDocument(in.readAllBytes());
        } catch (Exception e) {
            throw new RuntimeException("Cannot open PDF " + uri, e);
        }
    }

    public CodecPage getPage(int index) {
        return new CodecPage(document, index);
    }

    public void recycle() {
        try {
            document.close();
        } catch (Exception e) {
        }
    }
}
