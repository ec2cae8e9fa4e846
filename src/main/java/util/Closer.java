package util;

import com.baidu.homework.common.utils.IoUtils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Closes what a download opened (its input, its output file, the response) in a finally block:
 * a null or a failure to close is ignored, so cleanup never throws.
 */
public final class Closer {

    private Closer() {
    }

    public static void closeInput(InputStream input) {
        IoUtils.closeQuietly(input);
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
