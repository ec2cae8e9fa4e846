package com.github.barteksc.pdfviewer.listener;

/** Stand-in (AndroidPdfViewer, not served): told the page shown (zero based) and the page count. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
