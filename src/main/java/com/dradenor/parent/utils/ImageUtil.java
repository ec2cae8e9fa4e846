package com.dradenor.parent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Images from and to other forms: Base64 text (with or without a data: prefix), a content or
 * resource Uri decoded within a pixel budget, a Drawable, PNG bytes.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The bytes of Base64 text; a "data:image/...;base64," prefix is skipped. Null if empty or bad. */
    public static byte[] base64ToByteArray(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = base64ToByteArray(base64);
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The image at the Uri sampled down (by powers of two) until it has at most
     * width x height x factor pixels; null if it can't be read.
     */
    public static Bitmap createFromUri(Context context, Uri uri, int width, int height, float factor) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            long maxPixels = (long) (width * (double) height * factor);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (maxPixels > 0) {
                while ((long) (bounds.outWidth / options.inSampleSize) * (bounds.outHeight / options.inSampleSize) > maxPixels) {
                    options.inSampleSize *= 2;
                }
            }
            InputStream in2 = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in2, null, options);
            } finally {
                if (in2 != null) {
                    in2.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The drawable's bitmap, or the drawable drawn at its own size; null if it has no size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] bitmapToPNGBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
