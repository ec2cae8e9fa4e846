/*
 * Corrects the stored orientation of photos and tags photos with capture metadata.
 * fixImageOrientation drives the pipeline: it reads the EXIF orientation, gets the display size
 * from getScreenRect and the image size from readImageBounds, turns both into a sample size with
 * calculateInSampleSize, decodes through decodeSampledFile and decodeSampledStream, rotates with
 * rotateBitmap and writes the result back over the same file. Decoding goes through wrapBuffered,
 * whose 512 KiB buffer matches the mark limit that lets decodeSampledStream rewind for its
 * retries. writeExifInfo is separate and writes a time stamp and a Base64 JSON description into a
 * file's EXIF fields. Each method first offers its call to the patch proxy and returns that result
 * when a patch handles it.
 */
package com.dradenor.calrevan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppHolder;
import app.prefs.FileCleaner;
import app.prefs.TimeUtils;

/**
 * 图像工具类
 */

public final class ImageUtils {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when no patch is installed,
     * the methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按采样率读取图片
     */
    public static Bitmap decodeSampledStream(BufferedInputStream is, int inSampleSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is, new Integer(inSampleSize)}, null, changeQuickRedirect, true, 16024, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream inputStream = wrapBuffered(is);
        // Values of 1 or less, including the 0 that calculateInSampleSize can return, keep the
        // decoder default of full resolution.
        if (inSampleSize > 1) {
            opts.inSampleSize = inSampleSize;
        }

        Bitmap bitmap = null;
        // The mark limit equals the wrapBuffered buffer size, so reset can rewind only if the
        // failed decode read no more than 524288 bytes; past that, reset throws IOException, the
        // exception is caught below, and null is returned.
        inputStream.mark(524288);
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (OutOfMemoryError e) {
            // From the default of 1 this doubles to 2, then 4 on the second retry. Each retry
            // resets the stream to the mark set before the first attempt.
            opts.inSampleSize = Math.max(opts.inSampleSize, 1) * 2;
            try {
                inputStream.reset();
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (OutOfMemoryError e1) {
                opts.inSampleSize *= 2;
                try {
                    inputStream.reset();
                    bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (Exception e2) {
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // The stream is closed on every path, including when every attempt failed and null is
        // returned, and closing the wrapper closes the caller's stream too.
        try {
            inputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 按采样率读取文件
     */
    public static Bitmap decodeSampledFile(File file, int inSampleSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, new Integer(inSampleSize)}, null, changeQuickRedirect, true, 16025, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        try {
            // A missing file is logged and gives null; otherwise decodeSampledStream closes the
            // opened stream.
            bitmap = decodeSampledStream(new BufferedInputStream(new FileInputStream(file)), inSampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据屏幕 分辨率 计算采样率
     */
    public static int calculateInSampleSize(int screenWidth, int screenHeight, int srcWidth, int srcHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(screenWidth), new Integer(screenHeight), new Integer(srcWidth), new Integer(srcHeight)}, null, changeQuickRedirect, true, 16023, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A zero screen dimension would make the divisions below divide by zero, so no
        // down-sampling is done.
        if (screenHeight == 0 || screenWidth == 0) {
            return 1;
        }

        // V compares the image upright against the screen and H compares it turned a quarter, and
        // the smaller of the two wins. For example, screen 1080x1920 and source 4000x3000 give V =
        // max(3, 1) = 3 and H = max(2, 2) = 2, so the result is 2. Integer division makes any
        // source smaller than the screen give 0.
        final int inSampleSizeV = Math.max(srcWidth / screenWidth, srcHeight / screenHeight);
        final int inSampleSizeH = Math.max(srcHeight / screenWidth, srcWidth / screenHeight);
        return Math.min(inSampleSizeV, inSampleSizeH);
    }

    /**
     * 获取屏幕矩形框
     */
    public static void getScreenRect(Context context, Rect rect) {
        if (PatchProxy.proxy(new Object[]{context, rect}, null, changeQuickRedirect, true, 16021, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the default display metrics, so the rect is the display size in pixels with its
        // origin at 0,0.
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWM.getDefaultDisplay().getMetrics(dm);
        rect.set(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 读取图片大小，成功读取时写入srcRect
     */
    public static void readImageBounds(File file, Rect srcRect) {
        // The first proxy check matches on the file and the second on the opened stream; if either
        // is handled, srcRect is left unchanged.
        if (PatchProxy.proxy(new Object[]{file, new Integer(1), srcRect}, null, changeQuickRedirect, true, 16020, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE).isSupported) {
            return;
        }
        // A missing file is only logged, so is stays null and is still passed on below.
        InputStream is = null;
        try {
            is = wrapBuffered(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Bounds are read from the stream at sample size 1
        if (PatchProxy.proxy(new Object[]{is, new Integer(1), srcRect}, null, changeQuickRedirect, true, 16026, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE).isSupported) {
            return;
        }
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream inputStream = wrapBuffered(is);
        // Only the header is parsed, so no pixel memory is allocated; the size lands in outWidth
        // and outHeight.
        opts.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (OutOfMemoryError e) {
            opts.inSampleSize *= 2;
            try {
                BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (OutOfMemoryError e1) {
                opts.inSampleSize *= 2;
                try {
                    BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (OutOfMemoryError e2) {
                }
            }
        }
        try {
            inputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Non-positive sizes mean the decode failed, so srcRect keeps its old value; a fresh Rect
        // stays 0x0, which later makes calculateInSampleSize return 0.
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            srcRect.set(0, 0, opts.outWidth, opts.outHeight);
        }
    }

    /**
     * 获取传入文件流的封装类,BufferedInputStream
     */
    public static InputStream wrapBuffered(InputStream in) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 16019, new Class[]{InputStream.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        // 0x80000 is 524288 bytes (512 KiB), the same figure used as the mark limit in
        // decodeSampledStream.
        return new BufferedInputStream(in, 0x80000);
    }

    /**
     * 修复图片存在的旋转问题
     */
    public static void fixImageOrientation(Context context, String imagePath) {
        if (PatchProxy.proxy(new Object[]{context, imagePath}, null, changeQuickRedirect, true, 16017, new Class[]{Context.class, String.class}, Uri.class).isSupported) {
            return;
        }
        try {
            // Empty or null paths return before an ExifInterface is created.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag reads as 1, which is not one of the three rotations handled, so the
            // file is left as is; mirrored orientations are not handled either.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                File srcFile = new File(imagePath);
                Rect imageSrcRect = new Rect();
                // The display size caps the decode resolution; for example, a 0x0 bounds rect from
                // a failed read gives sample size 0, which decodes at full size.
                getScreenRect(context, imageSrcRect);
                Rect imageBoundsRect = new Rect();
                readImageBounds(srcFile, imageBoundsRect);
                int sampleSize = calculateInSampleSize(imageSrcRect.width(), imageSrcRect.height(), imageBoundsRect.width(), imageBoundsRect.height());
                Bitmap srcBitmap = decodeSampledFile(srcFile, sampleSize);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    srcBitmap = rotateBitmap(srcBitmap, 90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    srcBitmap = rotateBitmap(srcBitmap, 180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    srcBitmap = rotateBitmap(srcBitmap, 270);
                }
                // A failed decode and a failed rotation both end here with null, before the
                // original file is touched.
                if (srcBitmap == null) {
                    return;
                }

                // From this point the original bytes are gone, so the rotated bitmap in memory is
                // the only copy of the picture.
                if (srcFile.exists()) {
                    srcFile.delete();
                }
                srcFile.createNewFile();


                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(srcFile);
                    // Written as JPEG at quality 100. Bitmap.compress writes no EXIF, so the saved
                    // file has the rotation baked into its pixels and no orientation tag.
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // An IOException from close is caught by the outer handler.
                    if (fos != null) {
                        fos.close();
                    }
                }
                // Reached after the write attempt, even when compress threw and the exception was
                // only logged.
                FileCleaner.attach(srcFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            // This catch also covers OutOfMemoryError from decoding or rotating, so memory
            // failures are logged instead of propagating.
            e.printStackTrace();
        }
    }

    /**
     * 根据旋转角度旋转bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(orientationDegree)}, null, changeQuickRedirect, true, 16022, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Null input, such as the result of a failed decode, passes through as null.
        if (bitmap == null) {
            return null;
        }
        Bitmap bmp = null;
        final Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree);
        try {
            // Filtering smooths the resampled pixels, and for 90 and 270 degrees the result swaps
            // width and height.
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // Each retry halves the size again on top of the rotation, cumulatively 0.5, 0.25,
                // then 0.125. For example, 4000x3000 at 90 degrees tries 3000x4000, 1500x2000,
                // 750x1000 and 375x500, and null is returned if all four fail.
                matrix.postScale(0.5f, 0.5f);
                bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e2) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * 写入EXIF信息
     */
    public static void writeExifInfo(String imagePath) throws IOException {
        if (PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 16028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // AppHolder.context must be set before this call. An IOException from the ExifInterface
        // constructor propagates to the caller, unlike the save failure below.
        Context context = AppHolder.context;
        // The date tag receives the server time in milliseconds, as a decimal string.
        final ExifInterface exifInterface = new ExifInterface(imagePath);
        // 设置时间
        exifInterface.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(TimeUtils.getServerTimeMillis()));

        // 设置ssid
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
        }
        // SSIDs that are empty or contain "unknown", which Android reports when the name is
        // unavailable, fall back to the active network's extra info, which may itself be null.
        if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    ssid = activeNetworkInfo.getExtraInfo();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Null becomes an empty string, so the ssid key is always present.
            jsonObject.put("ssid", ssid == null ? "" : ssid);
            jsonObject.put("phoneModel", Build.MODEL);
            jsonObject.put("appVersion", String.valueOf(AppHolder.getAppVersion()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON bytes use the default charset and are encoded with Base64.DEFAULT, which
        // inserts line breaks, before being stored as the image description.
        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT));

        try {
            // Tags reach the file only here; a save failure is logged and the file keeps its old
            // tags.
            exifInterface.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
