/*
 * Closes a file output stream while swallowing the IOException: a null stream or a
 * PatchProxy-handled call returns at once, and a failing close is only printed, never rethrown.
 */
package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(FileOutputStream closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 16127, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
