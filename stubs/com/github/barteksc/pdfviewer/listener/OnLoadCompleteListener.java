package com.github.barteksc.pdfviewer.listener;

/** Stand-in (AndroidPdfViewer, not served): told the page count once a document is laid out. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
