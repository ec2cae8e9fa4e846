package com.dradenor.parent.utils.photo;

import android.graphics.Paint;

/** Drawing helpers of the photo and correction screens. */
public final class BitmapRecycler {

    private BitmapRecycler() {
    }

    /** The paint's integer font metrics (for its text size and typeface as set); null without a paint. */
    public static Paint.FontMetricsInt getFontMetricsInt(Paint paint) {
        return paint == null ? null : paint.getFontMetricsInt();
    }
}
