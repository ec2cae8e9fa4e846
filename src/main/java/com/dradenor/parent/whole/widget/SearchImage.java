/*
 * Image view that uses matrix scaling and recomputes its image matrix every time its frame
 * changes, before the frame itself is applied.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchImage extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes the view draw with the matrix built in setFrame; every
        // constructor sets it.
        setScaleType(ScaleType.MATRIX);
    }

    public SearchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public SearchImage(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    // Scales the image up to cover a larger frame, centered horizontally and aligned to the top.
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 31977, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float scale = 1.0f;
        float dw = (float) (r - l);
        float dh = (float) (b - t);
        if (getDrawable() != null) {
            float intrinsicWidth = (float) getDrawable().getIntrinsicWidth();
            float intrinsicHeight = (float) getDrawable().getIntrinsicHeight();
            // Only an image smaller than the frame in some direction is enlarged: a 200x100 image
            // in a 400x300 frame gets scale max(2, 3) = 3.
            if (dw > intrinsicWidth || dh > intrinsicHeight) {
                scale = Math.max(dw / intrinsicWidth, dh / intrinsicHeight);
            }
            float scaleWidth = intrinsicWidth * scale;
            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0.0f, 0.0f);
            // Centers the scaled width: a 600 wide result in a 400 wide frame shifts by (400 -
            // 600) / 2 = -100, cropping 100 pixels on each side, while the vertical offset stays
            // 0.
            matrix.postTranslate((dw - scaleWidth) / 2.0f, 0.0f);
            setImageMatrix(matrix);
        }
        // The superclass still applies the frame, and its result is returned.
        return super.setFrame(l, t, r, b);
    }
}
