// Stand-in for the vudroid PDF decoder (not served): loads documents through Apache PDFBox.
package org.vudroid.pdfdroid.codec;

import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfContext {

    public PDDocument openDocument(byte[] data) throws IOException {
        return Loader.loadPDF(data);
    }
}
