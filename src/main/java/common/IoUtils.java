package common;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams and channels without letting a failure to close escape. */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
