// Stand-in for the AndroidPdfViewer library (not served): a plain view that draws the page it is
// asked to show, fitted to its width, through the vudroid decoder stand-in, reports the number of
// pages and forwards taps.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import java.io.File;
import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class PDFView extends View {

    private OnTapListener onTapListener;
    private File file;
    private int page;
    private Bitmap bitmap;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null && file != null && getWidth() > 0) {
            DecodeServiceBase decoder = new DecodeServiceBase(new PdfContext());
            decoder.setContentResolver(getContext().getContentResolver());
            decoder.open(Uri.fromFile(file));
            CodecPage codecPage = decoder.getPage(page);
            int height = getWidth() * codecPage.getHeight() / codecPage.getWidth();
            bitmap = codecPage.renderBitmap(getWidth(), height, new RectF(0, 0, 1, 1));
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap here, while the library reports only single taps
        // confirmed by its gesture handling.
        if (event.getAction() == MotionEvent.ACTION_UP && onTapListener != null) {
            onTapListener.onTap(event);
        }
        return true;
    }

    public class Configurator {

        private final File file;
        private int[] pages;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnTapListener onTapListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.onTapListener = listener;
            return this;
        }

        /**
         * These options through spacing do nothing in this stub, unlike the library, which applies
         * each of them.
         */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipe) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            PDFView.this.onTapListener = onTapListener;
            PDFView.this.file = file;
            // Only the first listed page is drawn here, unlike the library, which shows every
            // listed page.
            page = pages[0];
            bitmap = null;
            invalidate();
            final OnLoadCompleteListener listener = onLoadCompleteListener;
            final int count = pages.length;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.loadComplete(count);
                    }
                }
            });
        }
    }
}
