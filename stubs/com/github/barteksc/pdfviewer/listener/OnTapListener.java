// Stand-in for the AndroidPdfViewer library (not served): tap callback.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {

    boolean onTap(MotionEvent e);
}
