// Stand-in for the AndroidPdfViewer library (not served): load-complete callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
