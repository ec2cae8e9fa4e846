/*
 * Glide bitmap transformation that first scales a source bitmap to cover the requested size,
 * centered horizontally, and then redraws it through a path with selectively rounded corners.
 * transform produces the scaled bitmap and hands it to e, which allocates the output and calls
 * drawRoundRect to fill the rounded path with a shader over the scaled image. The corner radii and
 * a four-bit corner mask are fixed at construction. Together with borderColor they make up the
 * string fed to the disk cache key, so equal settings share cached results. Each method first
 * offers the call to PatchProxy and, when it reports the call as supported, returns its result and
 * skips the body.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.media.b;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedTransformation extends BitmapTransformation {
    /**
     * Static hook read by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pool from the Glide instance for the constructing context; e takes its output bitmap from
     * this pool, not from the pool passed to transform.
     */
    public final BitmapPool bitmapPool;
    /**
     * Bit mask of rounded corners; drawRoundRect reads only its low four bits, one per corner.
     */
    public final int cornerFlags;
    /**
     * Per-corner radii in the order Path.addRoundRect uses: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public final int[] radii;
    /**
     * Sentinel -1 leaves the stroke paint at its default color, and any other value is applied in
     * e; the value is also part of the cache key.
     */
    public int borderColor = -1;

    /**
     * Applies one radius to all four corners; note that the argument order differs from the array
     * constructor, which takes cornerFlags before the radii.
     */
    public RoundedTransformation(Context context, int radius, int cornerFlags) {
        this(context, cornerFlags, new int[]{radius, radius, radius, radius});
    }

    /**
     * Rejects any radii array whose length is not four, since drawRoundRect reads exactly indices
     * 0 to 3; the array is stored as given, not copied.
     */
    public RoundedTransformation(Context context, int cornerFlags, int[] radii) {
        super();
        this.borderColor = -1;
        this.bitmapPool = Glide.get(context).getBitmapPool();
        if (radii.length != 4) {
            throw new IllegalArgumentException("The length of radius array must be four");
        } else {
            this.radii = radii;
            this.borderColor = -1;
            this.cornerFlags = cornerFlags;
        }
    }

    /**
     * Feeds the disk cache key with a UTF-8 string built from radii, borderColor and cornerFlags;
     * d builds the same string, so the two must change together.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
        if (PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 32157,
                new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        digest.update(b.h(new StringBuilder("RoundedTransformation(radius=").append(Arrays.toString(this.radii))
                .append(", margin=0, mBorderWidth0, mBorderColor").append(this.borderColor).append("mCornerPos"), ")", this.cornerFlags)
                .getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pool, source, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect,
                false, 32154, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Scales the source so that it covers the target size before the corners are rounded
        PatchProxyResult scaleResult = PatchProxy.proxy(new Object[]{pool, source, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect,
                false, 32158, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        Bitmap scaled;
        if (scaleResult.isSupported) {
            scaled = (Bitmap) scaleResult.result;
        } else {
            // A zero target dimension falls back to the source's own size, so a 0×0 request gives
            // scale max(1, 1) = 1 and an unscaled copy.
            if (outWidth == 0) {
                outWidth = source.getWidth();
            }

            if (outHeight == 0) {
                outHeight = source.getHeight();
            }

            // Pool bitmap of the target size in the source's config, or ARGB_8888 when the source
            // reports none.
            scaled = pool.get(outWidth, outHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            scaled.setHasAlpha(true);
            float width = (float) outWidth;
            // Center-crop scale: the larger ratio makes the image cover both dimensions. E.g. a
            // 400×100 source into 200×200 gives max(0.5, 2) = 2 and an 800×200 image, with left =
            // (200 − 800) / 2 = −300, so the middle 200 columns are kept.
            float scale = Math.max(width / (float) source.getWidth(), (float) outHeight / (float) source.getHeight());
            float scaledWidth = (float) source.getWidth() * scale;
            float scaledHeight = scale * (float) source.getHeight();
            float left = (width - scaledWidth) / 2.0F;
            // Top is fixed at 0, so vertical overflow is cut from the bottom only; e.g. a 100×100
            // source into 200×100 scales by 2 to 200×200 and keeps the top half.
            RectF target = new RectF(left, 0.0F, scaledWidth + left, scaledHeight + 0.0F);
            scaled.setDensity(source.getDensity());
            (new Canvas(scaled)).drawBitmap(source, null, target, null);
        }

        return e(scaled);
    }

    /**
     * Returns the same descriptive string that updateDiskCacheKey hashes.
     */
    public final String d() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 32156, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return b.h(new StringBuilder("RoundedTransformation(radius=").append(Arrays.toString(this.radii))
                .append(", margin=0, mBorderWidth0, mBorderColor").append(this.borderColor).append("mCornerPos"), ")", this.cornerFlags);
    }

    /**
     * Copies the scaled bitmap into an ARGB_8888 bitmap of the same size, painting only the area
     * inside the rounded path.
     */
    public final Bitmap e(Bitmap source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 32155,
                new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap output;
        // Creates a fresh bitmap only when the pool yields null.
        if ((output = this.bitmapPool.get(width, height, config)) == null) {
            output = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With CLAMP the shader maps the source pixel-for-pixel from its origin; since the output
        // matches the source size, no edge stretching shows.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color;
        if ((color = this.borderColor) != -1) {
            borderPaint.setColor(color);
        }

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0.0F);
        drawRoundRect(canvas, paint, (float) width, (float) height, borderPaint);
        return output;
    }

    /**
     * borderWidth is fixed at 0, so the path covers exactly 0,0 to width,height; e.g. width 100
     * and height 50 give RectF(0, 0, 100, 50), which is filled with paint.
     */
    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        if (!PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height), borderPaint}, this, changeQuickRedirect, false, 32153,
                new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            float borderWidth = 0;
            float right = width - borderWidth;
            float bottom = height - borderWidth;
            float halfBorder = borderWidth / 2.0F;
            float left = borderWidth + halfBorder;
            float top = borderWidth + halfBorder;
            Path path = new Path();
            float[] cornerRadii = new float[8];
            int flags = this.cornerFlags;

            // Each low bit of the flags enables one corner, from the last corner back to the first
            for (int i = 3; i >= 0; --i) {
                // Walking i from 3 down while shifting right maps bit 0 to bottom-left, bit 1 to
                // bottom-right, bit 2 to top-right and bit 3 to top-left; e.g. flags 3 rounds only
                // the bottom corners. Each corner gets equal x and y radii, and the higher bits
                // are ignored.
                cornerRadii[i * 2 + 1] = ((flags & 1) > 0 ? (float) this.radii[i] : 0.0F);
                cornerRadii[i * 2] = ((flags & 1) > 0 ? (float) this.radii[i] : 0.0F);
                flags >>= 1;
            }

            path.addRoundRect(new RectF(left, top, right - halfBorder, bottom - halfBorder), cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

    }
}
