/*
 * Decodes JPEG bytes into a bitmap, rotates it by the given degrees, and writes it to the path as
 * JPEG at quality 100, returning whether compression succeeded. Both the whole method and its
 * rotation step first offer the call to the Robust PatchProxy, and a result marked isSupported
 * replaces the local code. Rotation retries at smaller sizes on OutOfMemoryError, and if every
 * attempt fails the unrotated bitmap is saved.
 */
package app.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camel.cameraview.CameraLog;

import java.io.FileOutputStream;
import java.io.IOException;

import app.prefs.StreamUtils;

public final class BitmapSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean saveRotatedJpeg(byte[] data, String path, int rotation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, Integer.valueOf(rotation), path}, null,
                changeQuickRedirect, true, 6312,
                new Class[]{byte[].class, Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // decodeByteArray gives null for bytes it cannot decode, and then nothing is written and
        // false is returned.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }

        Bitmap rotated;
        PatchProxyResult rotateResult = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(rotation)}, null,
                changeQuickRedirect, true, 6311,
                new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (rotateResult.isSupported) {
            rotated = (Bitmap) rotateResult.result;
        } else {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            // On OOM, retry with the output scaled down by half each time
            try {
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                CameraLog.log(e);
                try {
                    // Scales pile up on the same matrix, so the retries produce 1/2, 1/4 and 1/8
                    // of full size per side: a 4000x3000 source rotated 90 becomes 1500x2000, then
                    // 750x1000, then 375x500.
                    m.postScale(0.5F, 0.5F);
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                } catch (OutOfMemoryError e1) {
                    CameraLog.log(e1);
                    try {
                        m.postScale(0.5F, 0.5F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    } catch (OutOfMemoryError e2) {
                        try {
                            m.postScale(0.5F, 0.5F);
                            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                                    true);
                        } catch (OutOfMemoryError e3) {
                            CameraLog.log(e3);
                            // After four failed attempts, rotated stays null and the bitmap keeps
                            // its original orientation.
                            rotated = null;
                        }
                    }
                }
            }
        }

        if (rotated != null) {
            bitmap = rotated;
        }

        // flag stays false if opening the file throws or compress reports failure, and
        // closeQuietly is reached on every path, even while out is still null.
        boolean flag = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The boolean from compress becomes the method's return value.
            flag = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            CameraLog.log(e);
        } finally {
            StreamUtils.closeQuietly(out);
        }

        return flag;
    }
}
