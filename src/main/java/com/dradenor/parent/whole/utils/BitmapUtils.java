/*
 * Cuts a bitmap down to the bounding box of a path, keeps only the pixels inside the path, and can
 * rotate the result. cropBitmapByPath crops and masks, then passes rotation to
 * createBitmapWithScaleRetry, which halves the output size after each out-of-memory failure. Both
 * methods first pass their arguments to PatchProxy.proxy and return its result when it reports
 * isSupported.
 */
package com.dradenor.parent.whole.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapUtils() {
    }

    /**
     * Returns null for a null or recycled source and when the cropped size is zero. The path is
     * shifted for a while so its bounds start at the origin; e.g. bounds (10,20)-(110,70) give a
     * 100x50 bitmap drawn from source rect (10,20,110,70). The rotation angle is in degrees.
     */
    public static Bitmap cropBitmapByPath(Bitmap src, Path path, int rotate) {
        Object[] args = new Object[]{src, path, rotate, (byte)0, (byte)1, (byte)0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Bitmap.class, Path.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31454, types, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap)proxyResult.result;
        } else if (src != null && !src.isRecycled()) {
            int width = src.getWidth();
            int height = src.getHeight();
            RectF rect = new RectF();
            int newWidth;
            int newHeight;
            if (path != null) {
                path.computeBounds(rect, true);
                // Casting truncates, so bounds 99.7 wide give a 99-pixel-wide bitmap, and anything
                // under one pixel gives zero and a null result.
                newWidth = (int)rect.width();
                newHeight = (int)rect.height();
                path.offset(-rect.left, -rect.top);
            } else {
                newWidth = width;
                newHeight = height;
            }

            if (newWidth > 0 && newHeight > 0) {
                Bitmap dst = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dst);
                // With a null path, rect stays all zero, so srcRect covers the whole source from
                // (0,0).
                Rect srcRect = new Rect();
                srcRect.set((int)rect.left, (int)rect.top, (int)rect.left + newWidth, (int)rect.top + newHeight);
                Rect dstRect = new Rect();
                dstRect.set(0, 0, newWidth, newHeight);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // draw the path as a mask so the bitmap is only kept inside it
                if (path != null && !PatchProxy.proxy(new Object[]{canvas, path, paint, (byte)0}, null, changeQuickRedirect, true, 31455, new Class[]{Canvas.class, Path.class, Paint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    paint.setAntiAlias(true);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    canvas.drawPath(path, paint);
                    // Set after the path is drawn, so the path itself is painted normally and only
                    // the following drawBitmap is composited with SRC_IN against it.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    path.setFillType(Path.FillType.EVEN_ODD);
                }

                if (!src.isRecycled()) {
                    canvas.drawBitmap(src, srcRect, dstRect, paint);
                }

                // createBitmap fits the rotated image to its new bounds, e.g. 90 degrees turns a
                // 100x50 crop into 50x100.
                if (rotate != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate((float)rotate);

                    try {
                        dst = createBitmapWithScaleRetry(dst, matrix, 8);
                    } catch (Exception ex) {
                        // If every scaled retry fails, the unrotated crop is returned.
                        return dst;
                    }
                }

                if (path != null) {
                    // Shifts the caller's path back to where it was before the crop.
                    path.offset(rect.left, rect.top);
                }

                return dst;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds a transformed copy of the whole source. On OutOfMemoryError the caller's matrix gets
     * a further 0.5 scale and the method recurses with one retry fewer, so maxRetry 8 tries scales
     * from 1 down to 1/128 per side before throwing; a maxRetry of zero or less throws at once.
     */
    public static Bitmap createBitmapWithScaleRetry(Bitmap source, Matrix matrix, int maxRetry) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, matrix, maxRetry}, (Object)null, changeQuickRedirect, true, 31457, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap)proxyResult.result;
        } else {
            int retry = maxRetry;
            int dstHeight = source.getHeight();
            int dstWidth = source.getWidth();
            while (retry > 0) {
                try {
                    return Bitmap.createBitmap(source, 0, 0, dstWidth, dstHeight, matrix, false);
                } catch (OutOfMemoryError e) {
                    // halve the output size and try again
                    matrix.postScale(0.5F, 0.5F);
                    --retry;
                    return createBitmapWithScaleRetry(source, matrix, retry);
                }
            }

            throw new Exception();
        }
    }
}
