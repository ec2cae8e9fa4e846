package app.prefs;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams without letting a failure to close escape. */
public class DrawHelper {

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
