package com.dradenor.parent.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmaps of the app's views, for sharing them as images.
 */
public final class ViewCaptureUtils {

    private ViewCaptureUtils() {
    }

    /**
     * Draws the laid-out view, at its measured size, into a new bitmap over the given background
     * colour (0 leaves it transparent). A view with no size yet gives null.
     */
    public static Bitmap captureView(View view, int backgroundColor) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        view.draw(canvas);
        return bitmap;
    }
}
