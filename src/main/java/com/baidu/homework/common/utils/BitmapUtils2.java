package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes images sampled down to a size or a pixel count, reads their size without decoding, and
 * writes bitmaps as JPEG. Decoding with a maximum width and height keeps the aspect ratio: the
 * image is sampled by powers of two and then scaled to fit the bounds.
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /** Width and height of the image file, (0, 0) when it is no image. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Width and height of the encoded image, (0, 0) when there is none. */
    public static Point getImageSize(byte[] data) {
        if (data == null) {
            return new Point(0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * The length of the primary side that fits maxPrimary x maxSecondary with the aspect ratio of
     * actualPrimary x actualSecondary. A bound of 0 leaves that side free; both 0 keeps the size.
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    public static int resizeDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    public static int calculateScaledSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    /** The largest power of two by which the image can be sampled and still cover the desired size. */
    static int sampleSizeFor(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double ratio = Math.min((double) actualWidth / Math.max(desiredWidth, 1),
                (double) actualHeight / Math.max(desiredHeight, 1));
        int sample = 1;
        while (sample * 2 <= ratio) {
            sample *= 2;
        }
        return sample;
    }

    /** The smallest power of two that brings width x height to at most maxPixels pixels. */
    static int sampleSizeForPixels(int width, int height, long maxPixels) {
        int sample = 1;
        if (maxPixels <= 0) {
            return sample;
        }
        while ((long) (width / sample) * (height / sample) > maxPixels) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales a decoded bitmap down to the size, recycling the larger one. */
    static Bitmap fit(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Decodes the image file to fit maxWidth x maxHeight, keeping its aspect ratio; null if it is none. */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        if (file == null) {
            return null;
        }
        Point size = getImageSize(file.getAbsolutePath());
        if (size.x == 0 || size.y == 0) {
            return null;
        }
        int width = getResizedDimension(maxWidth, maxHeight, size.x, size.y);
        int height = getResizedDimension(maxHeight, maxWidth, size.y, size.x);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeFor(size.x, size.y, width, height);
        return fit(BitmapFactory.decodeFile(file.getAbsolutePath(), options), width, height);
    }

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        return path == null ? null : decodeFile(new File(path), maxWidth, maxHeight);
    }

    public static Bitmap decodeSampled(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap decodeSampledBitmap(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap loadBitmap(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap decodeBitmap(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap decodeThumbnail(String path, int maxWidth, int maxHeight) {
        return path == null ? null : decodeFile(new File(path), maxWidth, maxHeight);
    }

    /** Decodes the encoded image to fit maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap decodeBytes(byte[] data, int maxWidth, int maxHeight) {
        Point size = getImageSize(data);
        if (size.x == 0 || size.y == 0) {
            return null;
        }
        int width = getResizedDimension(maxWidth, maxHeight, size.x, size.y);
        int height = getResizedDimension(maxHeight, maxWidth, size.y, size.x);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeFor(size.x, size.y, width, height);
        return fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height);
    }

    public static Bitmap decodeBitmap(byte[] data, int maxWidth, int maxHeight) {
        return decodeBytes(data, maxWidth, maxHeight);
    }

    /** Decodes the image resource to fit maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap decodeResource(Context context, int resId, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
        int width = getResizedDimension(maxWidth, maxHeight, bounds.outWidth, bounds.outHeight);
        int height = getResizedDimension(maxHeight, maxWidth, bounds.outHeight, bounds.outWidth);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeFor(bounds.outWidth, bounds.outHeight, width, height);
        return fit(BitmapFactory.decodeResource(context.getResources(), resId, options), width, height);
    }

    /** Decodes the image file sampled by powers of two to at most maxPixels pixels. */
    public static Bitmap decodeFile(File file, long maxPixels) {
        if (file == null) {
            return null;
        }
        Point size = getImageSize(file.getAbsolutePath());
        if (size.x == 0 || size.y == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeForPixels(size.x, size.y, maxPixels);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeFile(File file, int maxPixels) {
        return decodeFile(file, (long) maxPixels);
    }

    public static Bitmap decodeFileWithLimit(File file, long maxPixels) {
        return decodeFile(file, maxPixels);
    }

    public static Bitmap decodeBitmapByArea(File file, long maxPixels) {
        return decodeFile(file, maxPixels);
    }

    /**
     * Decodes with the given options; when memory runs out the sample size is doubled and the
     * decode tried again, at most retries more times. Null when every try fails.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, int retries) {
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }
        for (int i = 0; i <= retries; i++) {
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
            }
        }
        return null;
    }

    public static Bitmap decodeFileWithOptions(String path, BitmapFactory.Options options, int retries) {
        return decodeFile(path, options, retries);
    }

    /** As decodeFile, for a photo that must still be there: a missing file is a FileNotFoundException. */
    public static Bitmap decodeWithRetry(String path, BitmapFactory.Options options, int retries) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return decodeFile(path, options, retries);
    }

    /** The bitmap as JPEG bytes of the quality (0-100); null for no bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        return bitmapToBytes(bitmap, quality);
    }

    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        return bitmapToBytes(bitmap, quality);
    }

    /** Writes the bitmap to the file as JPEG of the quality; false when nothing could be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean saveToFile(Bitmap bitmap, File file, int quality) {
        return saveBitmap(bitmap, file, quality);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality) {
        return saveBitmap(bitmap, file, quality);
    }

    public static boolean writeToFile(Bitmap bitmap, File file, int quality) {
        return saveBitmap(bitmap, file, quality);
    }
}
