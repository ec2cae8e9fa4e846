package android.support.v4.media.session;

import java.io.File;

/**
 * The app's own small file helper that the shrinker moved into this library package.
 */
public final class f {

    private f() {
    }

    /** Whether a file (or directory) exists at path. */
    public static boolean j(String path) {
        return path != null && new File(path).exists();
    }

    /** The shrinker's shared string concatenation: value then suffix, appended to builder. */
    public static String f(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The shrinker's start of a string concatenation: a builder holding text. */
    public static StringBuilder h(String text) {
        return new StringBuilder(text);
    }
}
