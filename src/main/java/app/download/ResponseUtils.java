/*
 * Closes a response by casting it to Closeable, doing nothing for null and keeping any IOException
 * from reaching the caller.
 */
package app.download;

import java.io.Closeable;
import java.io.IOException;

import zyb.okhttp3.Response;

public final class ResponseUtils {
    public static void closeQuietly(final Response response) {
        if (response != null) {
            try {
                ((Closeable) response).close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
