package com.dradenor.parent.activity.printer;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

/** Shows the pages of a downloaded PDF in the print page's PDF view. */
public class PdfLoader {

    /** Told why the file could not be shown. */
    public interface OnErrorListener {
        void onError(Throwable error);
    }

    private final Activity activity;
    private final PrintLayout layout;

    public PdfLoader(Activity activity, PrintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void load(File file, OnErrorListener listener) {
        final boolean[] loaded = new boolean[1];
        if (FileChecker.isValid(file) && layout.pdfView != null) {
            layout.pdfView.fromFile(file)
                    .onLoad(pages -> loaded[0] = pages > 0)
                    .a();
        }
        if (!loaded[0] && listener != null && !activity.isFinishing()) {
            listener.onError(new IOException("can't show " + file));
        }
    }
}
