// Stand-in for the vudroid PDF decoder (not served): renders through Apache PDFBox.
package org.vudroid.core;

import android.content.ContentResolver;
import android.net.Uri;
import java.io.FileInputStream;
import java.io.IOException;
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

    public void open(Uri uri) {
        try {
            document = context.openDocument(readBytes(uri));
        } catch (Exception e) {
            throw new RuntimeException("Cannot open PDF " + uri, e);
        }
    }

    private byte[] readBytes(Uri uri) throws IOException {
        try (InputStream in = contentResolver.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            return in.readAllBytes();
        } catch (Exception e) {
            if (!"file".equals(uri.getScheme())) {
                throw e;
            }
        }
        try (InputStream in = new FileInputStream(uri.getPath())) {
            return in.readAllBytes();
        }
    }

    public CodecPage getPage(int index) {
        if (document == null) {
            throw new IllegalStateException("No document open");
        }
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IndexOutOfBoundsException("Page " + index + " of " + document.getNumberOfPages());
        }
        return new CodecPage(document, index);
    }
}
