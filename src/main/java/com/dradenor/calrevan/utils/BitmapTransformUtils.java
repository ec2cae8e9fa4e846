/*
 * Bitmap helpers: one draws a source bitmap rotated about its centre onto a new bitmap, the other
 * copies a bitmap through a matrix and halves the matrix scale after each out-of-memory failure.
 * Both first ask PatchProxy, whose result is returned when supported. The nested enum's constant
 * names prefix the capture file names built in CaptureFileUtils.
 */
package com.dradenor.calrevan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public final class BitmapTransformUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum CaptureSource implements Serializable {
        REPLY_ARTICLE,
        CAMERA,
        SCREENSHOT,
        HEADER,
        WEBVIEW,
        SUBMIT_QUESTION,
        CHAT,
        ASK,
        SHARE,
        COMMENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int i5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(i5)}, null, changeQuickRedirect, true, 16230, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap2 = null;
        try {
            // Quarter turns swap width and height so the rotated image fits: a 400x300 source at
            // 90 degrees gets a 300x400 target, while any other angle keeps the source size.
            if (i5 != 90 && i5 != 270) {
                bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            } else {
                bitmap2 = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig());
            }
            Canvas canvas = new Canvas(bitmap2);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Matrix matrix = new Matrix();
            float width = canvas.getWidth() / 2.0f;
            float height = canvas.getHeight() / 2.0f;
            // Moves the source centre onto the canvas centre before rotating; for the 400x300
            // source on a 300x400 canvas the shift is (150-200, 200-150) = (-50, 50), and the
            // rotation then pivots on (150, 200).
            matrix.postTranslate(width - (bitmap.getWidth() / 2.0f), height - (bitmap.getHeight() / 2.0f));
            matrix.postRotate(i5, width, height);
            canvas.drawBitmap(bitmap, matrix, paint);
            return bitmap2;
        } catch (OutOfMemoryError e4) {
            e4.printStackTrace();
            return bitmap2;
        } catch (Exception e5) {
            e5.printStackTrace();
            return bitmap2;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, Matrix matrix, int i5) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, matrix, new Integer(i5)}, null, changeQuickRedirect, true, 16235, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Each OutOfMemoryError uses up one attempt and halves the matrix scale for the next try;
        // an i5 of zero or below throws without trying at all.
        while (i5 > 0) {
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            } catch (OutOfMemoryError unused) {
                matrix.postScale(0.5f, 0.5f);
                i5--;
                scaleBitmap(bitmap, matrix, i5);
            }
        }
        throw new Exception();
    }
}
