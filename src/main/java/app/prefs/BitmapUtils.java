package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Decoding, scaling and saving of bitmaps: files and resources decoded down to a size or a pixel
 * budget (sampled while decoding, so large photos do not run out of memory), and bitmaps written
 * as JPEG to files or bytes.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    // ---- sizes

    /**
     * One side of an image scaled to fit maxPrimary x maxSecondary keeping its aspect ratio (0 =
     * no limit on that side); called once per side with the arguments swapped.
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

    public static int calculateInSampleSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    public static int calculateSampleSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    public static int calculateScaledSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        return getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
    }

    /** Width and height of the image in the file, read without decoding it; (0, 0) if unreadable. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static Point getImageSize(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
    private static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** The smallest power of two that brings width x height within maxPixels. */
    private static int sampleSizeForPixels(int width, int height, long maxPixels) {
        int sample = 1;
        if (maxPixels <= 0) {
            return sample;
        }
        while ((long) (width / sample) * (height / sample) > maxPixels) {
            sample *= 2;
        }
        return sample;
    }

    // ---- files

    /**
     * The image of the file sampled down while decoding and then scaled to fit maxWidth x
     * maxHeight (keeping its aspect ratio; never enlarged); null if it can't be read.
     */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        Point size = getImageSize(file.getAbsolutePath());
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        int width = getResizedDimension(maxWidth, maxHeight, size.x, size.y);
        int height = getResizedDimension(maxHeight, maxWidth, size.y, size.x);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeFor(size.x, size.y, width, height);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        if (width > 0 && height > 0 && (decoded.getWidth() > width || decoded.getHeight() > height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            return scaled;
        }
        return decoded;
    }

    /** The image of the file fitted within maxSize x maxSize. */
    public static Bitmap decodeFile(File file, int maxSize) {
        return decodeFile(file, maxSize, maxSize);
    }

    /**
     * Decodes the file with the options; on OutOfMemoryError doubles the sample size and tries
     * again, up to retries more times. Null if every try fails.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, int retries) {
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        if (opts.inSampleSize < 1) {
            opts.inSampleSize = 1;
        }
        for (int i = 0; i <= retries; i++) {
            try {
                return BitmapFactory.decodeFile(path, opts);
            } catch (OutOfMemoryError e) {
                opts.inSampleSize *= 2;
            }
        }
        return null;
    }

    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options, int retries) {
        return decodeFile(path, options, retries);
    }

    public static Bitmap decodeSampledFile(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap decodeBitmapFromFile(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap decodeScaled(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    public static Bitmap getThumbnailBitmapFromFile(File file, int maxWidth, int maxHeight) {
        return decodeFile(file, maxWidth, maxHeight);
    }

    /** The image of the file sampled down until it has at most maxPixels pixels. */
    public static Bitmap decodeLimited(File file, long maxPixels) {
        if (file == null || !file.exists()) {
            return null;
        }
        Point size = getImageSize(file.getAbsolutePath());
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSizeForPixels(size.x, size.y, maxPixels);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap loadScaledBitmap(File file, long maxPixels) {
        return decodeLimited(file, maxPixels);
    }

    public static Bitmap decodeScaledBitmap(File file, int maxPixels) {
        return decodeLimited(file, maxPixels);
    }

    // ---- bytes

    /** The image in data sampled down to about width pixels wide (not below it). */
    public static Bitmap decodeToWidth(int width, byte[] data) {
        Point size = getImageSize(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (width > 0) {
            while (size.x / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decode(int width, byte[] data) {
        return decodeToWidth(width, data);
    }

    /** The bitmap as JPEG bytes of the quality (0-100). */
    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    /** Writes the bitmap to the file as JPEG (creating its folder); false if it can't. */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        if (bitmap == null || file == null || bitmap.isRecycled()) {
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
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean compressToFile(Bitmap bitmap, File file, int quality) {
        return saveBitmap(bitmap, file, quality);
    }

    // ---- resources

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The drawable resource drawn at width x height (vector drawables too). */
    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeResourceScaled(Context context, int resId, int width, int height) {
        return decodeResource(context, resId, width, height);
    }

    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        return decodeResource(context, resId, width, height);
    }

    public static Bitmap decodeBitmap(Context context, int resId, int width, int height) {
        return decodeResource(context, resId, width, height);
    }

    /** An iconSize square with the drawable drawn inside it, padding pixels from each edge. */
    public static Bitmap getBitmapFromRes(Context context, int resId, int iconSize, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null || iconSize <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(new Rect(padding, padding, iconSize - padding, iconSize - padding));
        drawable.draw(canvas);
        return bitmap;
    }
}
