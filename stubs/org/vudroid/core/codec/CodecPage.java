// Stand-in for the vudroid PDF decoder (not served): renders through Apache PDFBox.
package org.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public class CodecPage {

    private final PDDocument document;
    private final int index;

    public CodecPage(PDDocument document, int index) {
        this.document = document;
        this.index = index;
    }

    public int getWidth() {
        return (int) document.getPage(index).getCropBox().getWidth();
    }

    public int getHeight() {
        return (int) document.getPage(index).getCropBox().getHeight();
    }

    public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
        PDRectangle box = document.getPage(index).getCropBox();
        float sliceWidth = box.getWidth() * (pageSliceBounds.right - pageSliceBounds.left);
        float sliceHeight = box.getHeight() * (pageSliceBounds.bottom - pageSliceBounds.top);

        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.setBackground(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.scale(width / sliceWidth, height / sliceHeight);
            g.translate(-box.getWidth() * pageSliceBounds.left, -box.getHeight() * pageSliceBounds.top);
            new PDFRenderer(document).renderPageToGraphics(index, g);
        } catch (IOException e) {
            throw new RuntimeException("Cannot render page " + index, e);
        } finally {
            g.dispose();
        }

        int[] px = img.getRGB(0, 0, width, height, null, 0, width);
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }
}
