package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image decoding sampled down to a size or a pixel count, and JPEG compression, under the names
 * part of the callers use; the work is done by {@link BitmapUtils2}.
 */
public final class BitmapCompressUtil {

    private BitmapCompressUtil() {
    }

    /** The image file sampled by powers of two to at most maxPixels pixels. */
    public static Bitmap decodeFile(File file, long maxPixels) {
        return BitmapUtils2.decodeFile(file, maxPixels);
    }

    public static Bitmap decodeFile(File file, int maxPixels) {
        return BitmapUtils2.decodeFile(file, (long) maxPixels);
    }

    /** Decodes with the options, doubling the sample size on each of up to retries retries after running out of memory. */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, int retries) {
        return BitmapUtils2.decodeFile(path, options, retries);
    }

    /** The image resource fitted into width x height, keeping its aspect ratio. */
    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        return BitmapUtils2.decodeResource(context, resId, width, height);
    }

    public static Bitmap decodeBitmap(Context context, int resId, int width, int height) {
        return BitmapUtils2.decodeResource(context, resId, width, height);
    }

    public static Bitmap decodeScaledResource(Context context, int resId, int width, int height) {
        return BitmapUtils2.decodeResource(context, resId, width, height);
    }

    public static Bitmap decodeScaledBitmap(Context context, int resId, int width, int height) {
        return BitmapUtils2.decodeResource(context, resId, width, height);
    }

    public static Bitmap getBitmapFromRes(Context context, int resId, int width, int height) {
        return BitmapUtils2.decodeResource(context, resId, width, height);
    }

    /** The bitmap as JPEG bytes of the quality (0-100). */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        return BitmapUtils2.bitmapToBytes(bitmap, quality);
    }

    public static byte[] compress(Bitmap bitmap, int quality) {
        return BitmapUtils2.bitmapToBytes(bitmap, quality);
    }
}
