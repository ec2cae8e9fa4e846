/*
 * Passes an existing file at a fixed path to the Android print framework. onLayout reports the
 * document as changed without setting a page count. onWrite then copies the file's bytes,
 * unconverted, into the descriptor the framework supplies and reports all pages written. Each
 * callback lets a hot patch take over first.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public final class PrintFileAdapter
        extends PrintDocumentAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened fresh in each onWrite, so the file must exist when printing writes, not when the
     * adapter is built.
     */
    public final String filePath;

    public PrintFileAdapter(String path) {
        filePath = path;
    }

    @Override
    public final void onLayout(android.print.PrintAttributes oldAttributes, android.print.PrintAttributes newAttributes, CancellationSignal cancellationSignal, android.print.PrintDocumentAdapter.LayoutResultCallback callback, Bundle data) {
        if (PatchProxy.proxy(new Object[]{oldAttributes, newAttributes, cancellationSignal, callback, data}, this, changeQuickRedirect, false, 30312, new Class[]{android.print.PrintAttributes.class, android.print.PrintAttributes.class, CancellationSignal.class, android.print.PrintDocumentAdapter.LayoutResultCallback.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancelled layout is answered with onLayoutCancelled instead of a finished result.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("name");
        builder.setContentType(0);
        PrintDocumentInfo documentInfo = builder.build();
        // Passing true tells the framework the content changed, so it asks for a new write after
        // the layout.
        callback.onLayoutFinished(documentInfo, true);
    }

    @Override
    public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, android.print.PrintDocumentAdapter.WriteResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{pageRanges, destination, cancellationSignal, callback}, this, changeQuickRedirect, false, 30313, new Class[]{PageRange[].class, ParcelFileDescriptor.class, CancellationSignal.class, android.print.PrintDocumentAdapter.WriteResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            fileOutputStream = new FileOutputStream(destination.getFileDescriptor());
            // Copies in 1 KB chunks until read returns -1 at end of file; a 3000-byte file takes
            // writes of 1024, 1024 and 952 bytes.
            byte[] buf = new byte[1024];
            int offset;
            while ((offset = fileInputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, offset);
            }
            // Reports all pages whatever pageRanges asked for, since the whole file was copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both catches log the error and pass its message, which may be null, to
            // onWriteFailed.
            callback.onWriteFailed(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Streams are closed in finally even after a failure; each close catches its own
            // IOException so the later closes still run.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // The framework's descriptor is closed too, after the output stream that writes to it.
            if (destination != null) {
                try {
                    destination.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }
}
