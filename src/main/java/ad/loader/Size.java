/*
 * Immutable width and height pair set at construction; any int is accepted, zero and negatives
 * included.
 */
package ad.loader;

import com.meituan.robust.ChangeQuickRedirect;

public final class Size {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Size(int width_, int height_) {
        width = width_;
        height = height_;
    }

    public final int width;
    public final int height;
}
