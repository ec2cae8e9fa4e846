/*
 * Copies the content behind a Uri into a local file through the ContentResolver, then passes the
 * file path to PhotoUtils.fixImageOrientation. Copy errors are printed and dropped, and the
 * orientation step still runs, so the caller gets no sign of failure.
 */
package com.dradenor.parent.activity.camera;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.photo.PhotoUtils;

import app.prefs.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CameraUriFileCopier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void copyUriToFile(Context context, Uri uri, File file) {
        if (!PatchProxy.proxy(new Object[]{context, uri, file}, null, changeQuickRedirect, true, 19382, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE).isSupported) {
            InputStream in = null;
            OutputStream out = null;
            try {
                // Creates an empty file first if needed; an existing file is truncated by the
                // FileOutputStream below, not appended to.
                if (!file.exists()) {
                    file.createNewFile();
                }

                in = context.getContentResolver().openInputStream(uri);
                out = new FileOutputStream(file);
                FileUtils.copyStream(in, out);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (RuntimeException rex) {
                rex.printStackTrace();
            } finally {
                // Each stream is closed only if it was opened; a failure before opening leaves
                // both of them null.
                try {
                    if (in != null) {
                        in.close();
                    }

                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }

            // Runs even when the copy failed, on whatever the file holds, and its exceptions are
            // printed and dropped.
            try {
                PhotoUtils.fixImageOrientation(context, file.getAbsolutePath());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
