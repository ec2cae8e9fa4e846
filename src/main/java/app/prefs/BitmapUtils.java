package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.utils.BitmapUtils2;

import java.io.File;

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
        return BitmapUtils2.getResizedDimension(maxPrimary, maxSecondary, actualPrimary, actualSecondary);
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
        return BitmapUtils2.getImageSize(path);
    }

    public static Point getImageSize(byte[] data) {
        return BitmapUtils2.getImageSize(data);
    }

    // ---- files

    /**
     * The image of the file sampled down while decoding and then scaled to fit maxWidth x
     * maxHeight (keeping its aspect ratio; never enlarged); null if it can't be read.
     */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        return BitmapUtils2.decodeFile(file, maxWidth, maxHeight);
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
        return BitmapUtils2.decodeFile(path, options != null ? options : new BitmapFactory.Options(), retries);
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
        return BitmapUtils2.decodeFile(file, maxPixels);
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
        return BitmapUtils2.bitmapToBytes(bitmap, quality);
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    /** Writes the bitmap to the file as JPEG (creating its folder); false if it can't. */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        return bitmap != null && !bitmap.isRecycled() && BitmapUtils2.saveBitmap(bitmap, file, quality);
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
