/*
 * Builds a Paint whose color filter removes all saturation, so anything drawn with it renders in
 * grays. A shared instance exposes the method, and a hot patch may supply the Paint instead.
 */
package com.dradenor.parent.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GrayscalePaintFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final GrayscalePaintFactory instance = new GrayscalePaintFactory();

    public final Paint createGrayscalePaint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29964, new Class[0], Paint.class);
        if (proxyResult.isSupported) {
            return (Paint) proxyResult.result;
        }
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // 设置值为0时，图像就是黑白
        matrix.setSaturation(0);
        // Each unpatched call returns a new Paint, so a caller can change it without affecting
        // other users.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(filter);
        return paint;
    }
}
