package com.dradenor.parent.activity.photo.widget;

import android.graphics.RectF;

/**
 * Told by the image under the crop box when the image moves or changes size, so the crop box
 * keeps within the image.
 */
public interface PhotoCropCallback {
    /** The image moved: rect is where it now stands. */
    void onBitmapRectChanged(RectF rect);

    /** The image was zoomed or fitted (autoFit): rect is its new bounds. */
    void onBitmapSizeChanged(boolean autoFit, RectF rect);
}
