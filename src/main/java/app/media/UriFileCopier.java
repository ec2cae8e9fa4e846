/*
 * Copies the content behind a Uri into a local file and then applies ImageUtils' orientation fix
 * to that file. It also offers a once-per-second gate kept on a static clock. copyUriToFile
 * creates the target if needed and streams the content across with FileUtils.copyStream. It then
 * tries to close both streams, printing FileNotFoundException, IOException and RuntimeException
 * instead of rethrowing them. Any other Throwable is rethrown after the close attempt. The
 * orientation fix still runs after a copy that failed with a printed exception.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.prefs.FileUtils;

public final class UriFileCopier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first call passes. Only passing calls update it.
     */
    public static long lastCallTime;

    /**
     * Returns true and records the time only when more than 1000 ms have passed since the last
     * true result. For example, a pass at 5000 ms makes 5800 and 6000 return false and 6001 return
     * true. Rejected calls do not move the clock.
     */
    public static boolean allowOncePerSecond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12518, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCallTime <= 1000) {
            return false;
        }
        lastCallTime = currentTime;
        return true;
    }

    public static void copyUriToFile(Context context, Uri uri, File file) {
        if (!PatchProxy.proxy(new Object[]{context, uri, file}, null, changeQuickRedirect, true, 12517, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE).isSupported) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // A Uri that cannot be opened throws FileNotFoundException before the output
                // stream exists. That leaves only the possibly just-created empty file.
                inputStream = context.getContentResolver().openInputStream(uri);
                outputStream = new FileOutputStream(file);
                FileUtils.copyStream(inputStream, outputStream);
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (RuntimeException e4) {
                e4.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                throw th;
            }
            // Its returned Uri is discarded. The file is rewritten in place only when its EXIF tag
            // marks a rotation, and exceptions from it are printed, not passed on.
            try {
                ImageUtils.fixImageOrientation(context, file.getAbsolutePath());
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
    }
}
