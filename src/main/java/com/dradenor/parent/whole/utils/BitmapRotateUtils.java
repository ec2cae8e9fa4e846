package com.dradenor.parent.whole.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Turns the search picture; the pages keep the given bitmap when there is nothing to turn or memory runs out.
 */
public final class BitmapRotateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BitmapRotateUtils() {
    }

    public static Bitmap rotate(Bitmap source, int degrees) {
        if (degrees == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {
            return source;
        }
    }
}
