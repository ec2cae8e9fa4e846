package androidx.appcompat.graphics.drawable;

/**
 * The app's own small helpers that the shrinker moved into this library package.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Interpolates from start towards end by fraction and adds base: (end - start) * fraction + base.
     */
    public static float b(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /**
     * Joins two strings: first followed by second (a directory ending in a slash and a file name
     * make the file's path).
     */
    public static String f(String first, String second) {
        return first + second;
    }
}
