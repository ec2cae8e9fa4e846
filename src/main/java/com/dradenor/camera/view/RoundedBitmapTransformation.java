/*
 * Glide bitmap transformation that first fits the source to the requested size according to an
 * ImageView.ScaleType. It then paints the result into an ARGB_8888 bitmap clipped to a rounded
 * rectangle whose corners are enabled by bits of cornerFlags. The fields radius, cornerFlags and
 * scaleType feed the disk cache key, equals and hashCode alike. The bitmapPool field supplies the
 * output bitmaps and must be assigned before roundCorners runs.
 */
package com.dradenor.camera.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

public final class RoundedBitmapTransformation extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * roundCorners uses this pool, not the pool passed to transform; if its get returns null, a
     * fresh bitmap is created instead.
     */
    public BitmapPool bitmapPool;
    public int radius;
    /**
     * Only the lowest four bits are read: 8 is top-left, 4 top-right, 2 bottom-right and 1
     * bottom-left, so 15 rounds all four corners.
     */
    public int cornerFlags;
    /**
     * Selects the fitting step in transform; it must not be null, because a switch on a null enum
     * throws NullPointerException.
     */
    public ImageView.ScaleType scaleType;
    /**
     * Fed to the cache key digest together with radius, cornerFlags and scaleType, which also
     * decide equality, so each setting has its own cache identity.
     */
    public static final byte[] TRANSFORM_ID_BYTES = "com.brivolix.imageloader.glide.GlideBorderRoundTransformation"
            .getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect, false, 12768, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        messageDigest.update(TRANSFORM_ID_BYTES);
        // Eight bytes hold the two ints in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerFlags).array());
        messageDigest.update(String.valueOf(scaleType).getBytes(Key.CHARSET));
    }

    @Override
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pool, bitmap, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 12767, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        switch (scaleType) {
            case CENTER_CROP:
                return roundCorners(TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight));
            case CENTER_INSIDE:
                return roundCorners(TransformationUtils.centerInside(pool, bitmap, outWidth, outHeight));
            case FIT_START: {
                // The top-aligned fit is a separate patchable step, so a patch may return the
                // fitted bitmap directly.
                PatchProxyResult fitResult = PatchProxy.proxy(new Object[]{pool, bitmap, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 12772, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
                Bitmap fitted;
                if (fitResult.isSupported) {
                    fitted = (Bitmap) fitResult.result;
                } else {
                    // A requested size of 0 keeps the source's dimension on that axis.
                    if (outWidth == 0) {
                        outWidth = bitmap.getWidth();
                    }
                    if (outHeight == 0) {
                        outHeight = bitmap.getHeight();
                    }
                    fitted = pool.get(outWidth, outHeight, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
                    fitted.setHasAlpha(true);
                    // Scale to fill the target, centred horizontally and aligned to the top
                    float targetWidth = outWidth;
                    // The larger ratio makes the image cover the whole target: a 400x300 source
                    // fitted into 200x200 gets scale max(0.5, 0.667) = 0.667, so it is drawn at
                    // about 267x200.
                    float scale = Math.max(targetWidth / bitmap.getWidth(), (float) outHeight / bitmap.getHeight());
                    float scaledWidth = bitmap.getWidth() * scale;
                    float scaledHeight = scale * bitmap.getHeight();
                    // Horizontal overflow is split evenly, (200 - 267) / 2 ≈ -33, while the top
                    // edge stays at 0, so any vertical overflow is cut from the bottom.
                    float left = (targetWidth - scaledWidth) / 2.0f;
                    RectF target = new RectF(left, 0.0f, scaledWidth + left, scaledHeight + 0.0f);
                    fitted.setDensity(bitmap.getDensity());
                    new Canvas(fitted).drawBitmap(bitmap, null, target, null);
                }
                return roundCorners(fitted);
            }
            default:
                // All other scale types, including FIT_CENTER, FIT_END, FIT_XY, CENTER and MATRIX,
                // use fit-center.
                return roundCorners(TransformationUtils.fitCenter(pool, bitmap, outWidth, outHeight));
        }
    }

    public final Bitmap roundCorners(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12770, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels outside the rounded path stay as the new bitmap had them, which for a pooled or
        // freshly created bitmap is transparent.
        Bitmap roundedBitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (roundedBitmap == null) {
            roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorder.setColor(Color.TRANSPARENT);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(0.0f);
        // The drawing step is a separate patch point; when a patch takes it, roundedBitmap is
        // returned as the patch left it.
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float((float) width), new Float((float) height), paintBorder}, this, changeQuickRedirect, false, 12771, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return roundedBitmap;
        }
        float right = width - 0.0f;
        float bottom = height - 0.0f;
        // addRoundRect reads eight values as x, y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, in that order.
        float[] radii = new float[8];
        int cornersFlags = this.cornerFlags;
        // Each of the lowest four bits enables one corner, the lowest bit being the last corner
        for (int i = 3; i >= 0; i--) {
            int multiple = i * 2;
            radii[multiple + 1] = (cornersFlags & 1) > 0 ? this.radius : 0;
            radii[multiple] = (cornersFlags & 1) > 0 ? this.radius : 0;
            cornersFlags >>= 1;
        }
        Path clipTopLeft = new Path();
        RectF bounds = new RectF(0.0f, 0.0f, right - 0.0f, bottom - 0.0f);
        clipTopLeft.addRoundRect(bounds, radii, Path.Direction.CW);
        // Filling the path with the shader paint draws the source only inside the rounded
        // rectangle.
        canvas.drawPath(clipTopLeft, paint);
        canvas.drawPath(clipTopLeft, paintBorder);
        return roundedBitmap;
    }

    @Override
    public final boolean equals(Object o) {
        // bitmapPool is not compared, so transformations that differ only in pool count as equal.
        if (o instanceof RoundedBitmapTransformation) {
            RoundedBitmapTransformation other = (RoundedBitmapTransformation) o;
            return radius == other.radius && cornerFlags == other.cornerFlags && scaleType == other.scaleType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12769, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hash built from the same fields that equals compares.
        return Util.hashCode(1815486567, Util.hashCode(radius, Util.hashCode(cornerFlags, Util.hashCode(scaleType, 17))));
    }
}
