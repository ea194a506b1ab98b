// Stand-in for the AndroidPdfViewer library (not served): a plain view that reports the number of
// pages it is asked to show and forwards taps; it draws nothing special.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import java.io.File;

public class PDFView extends View {

    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onTapListener != null) {
            onTapListener.onTap(event);
        }
        return true;
    }

    public class Configurator {

        private int[] pages;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnTapListener onTapListener;

        private Configurator() {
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
