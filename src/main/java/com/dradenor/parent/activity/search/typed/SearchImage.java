/*
 * Image view that, in MATRIX scale mode, sizes its drawable to cover the frame and centres it
 * horizontally while keeping its top edge at the frame's top. The matrix is rebuilt in setFrame
 * before the superclass applies the new bounds, so each layout size change recomputes it.
 */
package com.dradenor.parent.activity.search.typed;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;

public class SearchImage extends RecyclingImageView {

    public SearchImage(Context context) {this(context, null);}

    public SearchImage(Context context, AttributeSet attrs) {this(context, attrs, 0);}

    public SearchImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleTypes(ScaleType.FIT_CENTER, ScaleType.FIT_CENTER, ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        float frameWidth = right - left;
        float frameHeight = bottom - top;
        // With no drawable or another scale type the frame passes through unchanged.
        if (getDrawable() != null && getScaleType() == ScaleType.MATRIX) {
            float sourceWidth = getDrawable().getIntrinsicWidth();
            float sourceHeight = getDrawable().getIntrinsicHeight();
            float scale = 1;
            // Only enlarges, never shrinks: for a 1000x500 source in an 800x600 frame, scale =
            // max(0.8, 1.2) = 1.2, while a 2000x2000 source in the same frame stays at 1.
            if (frameWidth > sourceWidth || frameHeight > sourceHeight) {
                scale = Math.max(frameWidth / sourceWidth, frameHeight / sourceHeight);
            }
            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0, 0);
            // Only x is shifted: in the example above the width becomes 1200, so the shift is (800
            // - 1200) / 2 = -200, cropping 200 pixels on each side, and the top stays at y = 0.
            matrix.postTranslate((frameWidth - sourceWidth * scale) / 2, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(left, top, right, bottom);
    }
}
