package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * RoundedTransformation under the name the pages use, with the radius (or the four corner radii)
 * before the corner flags: the image is centre-cropped and the flagged corners rounded.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private final RoundedTransformation rounded;

    public RoundedCornerTransform(Context context, int radius, int cornerFlags) {
        rounded = new RoundedTransformation(context, radius, cornerFlags);
    }

    public RoundedCornerTransform(Context context, int[] radii, int cornerFlags) {
        rounded = new RoundedTransformation(context, cornerFlags, radii);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return rounded.transform(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        rounded.updateDiskCacheKey(messageDigest);
    }
}
