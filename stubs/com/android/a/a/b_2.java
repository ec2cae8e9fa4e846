package com.android.a.a;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stands in for the bitmap transformers of the app's obfuscated copy of the volley image toolbox
 * (not served): {@link a_2} the base a RecyclingImageView bind takes, {@link b_3} a circle,
 * {@link c} round corners, {@link d} a centre crop with round corners. Each is a Glide
 * transformation and hands the drawing on to Glide's TransformationUtils.
 */
public final class b_2 {

    private b_2() {
    }

    /** A bitmap transformation, told apart in Glide's cache by its key. */
    public static abstract class a_2 extends BitmapTransformation {

        protected abstract String key();

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && key().equals(((a_2) o).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }

    /** Crops the bitmap to a circle. */
    public static class b_3 extends a_2 {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        protected String key() {
            return "com.android.a.a.b_2.b_3";
        }
    }

    /** Rounds the bitmap's corners with this radius (pixels). */
    public static class c extends a_2 {
        protected final int radius;

        public c(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.roundedCorners(pool, toTransform, radius);
        }

        @Override
        protected String key() {
            return "com.android.a.a.b_2.c:" + radius;
        }
    }

    /** Crops the bitmap to the view's size from the centre, then rounds its corners. */
    public static class d extends c {
        public d(int radius) {
            super(radius);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
        }

        @Override
        protected String key() {
            return "com.android.a.a.b_2.d:" + radius;
        }
    }
}
