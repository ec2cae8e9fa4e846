/*
 * Turns photo files upright by their EXIF orientation and rewrites them in place, and adds helpers
 * for answer-area sizes, EXIF stamping, picking and uploading. The two fixers chain the other
 * methods: getScreenRect and readImageBounds give the target and source sizes,
 * calculateInSampleSize turns them into a sampling factor, decodeSampledFile and
 * decodeSampledStream decode with coarser retries on OutOfMemoryError, rotateBitmap turns the
 * bitmap, and the file is overwritten as a JPEG. Most static methods open with a PatchProxy.proxy
 * check that can answer in their place. writeExifInfo writes a time stamp and a Base64 JSON of
 * network name, device model and app version into an existing file's EXIF. The instance methods
 * open a camera-or-gallery bottom sheet and wrap a photo upload into a Picture callback.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.activity.web.actions.CameraUploadAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.search.core.SearchResult;
import com.dradenor.parent.activity.search.wrong.QuestionAnswerCropActivity;
import com.dradenor.parent.base.AppInitializer2;

import AppHolder.AppContextHolder;

import app.prefs.FileCleaner;
import app.prefs.TimeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. 获取照片方向
 * 2. 旋转
 */
public final class PhotoUtils {

    /**
     * Read by each PatchProxy.proxy call below, together with a per-method id; when the returned
     * result reports isSupported, the method returns that result, or just returns if it has no
     * value, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Corner radius of an answer area's outline, in image pixels. */
    public static final float PHOTO_EXP_RADIUS = 8f;
    /** Space kept around an answer area, in pixels of the full-size image. */
    public static final int PHOTO_EXP_PADDING = 10;

    /** The area padding in pixels of an image shrunk by imgScale (1 or below: full size). */
    public static int getScalePhotoExpPadding(int imgScale) {
        // Integer division: imgScale 3 gives 10 / 3 = 3 pixels, and any scale above 10 gives 0; a
        // scale of 0 or a negative one keeps the full 10, so there is never a division by zero.
        return imgScale > 1 ? PHOTO_EXP_PADDING / imgScale : PHOTO_EXP_PADDING;
    }

    /**
     * Mean height of the areas that carry a rect, in image pixels; 36 when none does. For example,
     * heights 30 and 50 give 40.
     */
    public static int getAreasAvgHeight(List<SearchResult.ExpAreasItem> areas) {
        // The sum is a long so that many tall rects cannot overflow before the division; null
        // items and items without a rect count toward neither the total nor the count.
        long total = 0;
        int count = 0;
        for (SearchResult.ExpAreasItem item : areas) {
            if (item != null && item.areasRect != null) {
                total += item.areasRect.getHeight();
                count++;
            }
        }
        // The mean is truncated, so heights 30 and 51 give 40; an empty list, or one whose items
        // all lack a rect, falls back to 36.
        return count > 0 ? (int) (total / count) : 36;
    }

    /**
     * 从流读取一张得当大小的按比例缩小版图片
     */
    public static Bitmap decodeSampledStream(BufferedInputStream stream, int inSampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream, new Integer(inSampleSize)}, null, changeQuickRedirect, true, 30502, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The stream is wrapped once more in a 512 KB buffer, and the mark below uses the same
        // limit, so reset can rewind to the start after a failed decode as long as the decoder
        // read no more than that.
        InputStream stream2 = toBufferedStream(stream);
        // A factor of 0 or 1, such as calculateInSampleSize returns for an image no larger than
        // the screen, leaves the option unset and decodes at full size.
        if (inSampleSize > 1) {
            opts.inSampleSize = inSampleSize;
        }
        Bitmap b = null;
        stream2.mark(512 * 1024);
        try {
            b = BitmapFactory.decodeStream(stream2, null, opts);
        } catch (OutOfMemoryError e) {
            // On running out of memory the stream is reset and decoded again at twice the
            // sampling, halving width and height, and then once more at four times.
            opts.inSampleSize = Math.max(opts.inSampleSize, 1) * 2;
            try {
                // If the decoder read past the mark limit, reset throws IOException; the catch
                // below prints it and the method returns null.
                stream2.reset();
                b = BitmapFactory.decodeStream(stream2, null, opts);
            } catch (OutOfMemoryError e2) {
                opts.inSampleSize *= 2;
                try {
                    stream2.reset();
                    b = BitmapFactory.decodeStream(stream2, null, opts);
                } catch (Exception e3) {
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Closing the wrapper also closes the stream that was passed in, on success and on failure
        // alike, so callers cannot read from it afterwards.
        try {
            stream2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 从文件读取一张得当大小的按比例缩小版图片
     */
    public static Bitmap decodeSampledFile(File photo, int inSampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photo, new Integer(inSampleSize)}, null, changeQuickRedirect, true, 30503, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            // This file stream is not closed here; decodeSampledStream closes it after decoding. A
            // missing file is printed and yields null.
            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(photo));
            return decodeSampledStream(stream, inSampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param dstWidth  期望宽度
     * @param dstHeight 期望高度
     * @param srcWidth  图片宽度
     * @param srcHeight 图片高度
     * @return 采样比例
     */
    public static int calculateInSampleSize(int dstWidth, int dstHeight, int srcWidth, int srcHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dstWidth), new Integer(dstHeight), new Integer(srcWidth), new Integer(srcHeight)}, null, changeQuickRedirect, true, 30501, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A zero target size would divide by zero, so sampling is switched off by returning 1.
        if (dstHeight == 0 || dstWidth == 0) {
            return 1;
        }
        // The straight ratios (height to height, width to width) and the swapped ones (width
        // against target height, height against target width) each give the factor for one way the
        // image may lie; the smaller of the two maxima wins. A 4000x3000 photo on a 1080x1920
        // screen: straight max(3000/1920, 4000/1080) = max(1, 3) = 3, swapped max(4000/1920,
        // 3000/1080) = max(2, 2) = 2, so 2 is returned. An image smaller than the target on every
        // side gives 0.
        final int heightRatio = srcHeight / dstHeight;
        final int widthRatio = srcWidth / dstWidth;

        int hRadio = srcWidth / dstHeight;
        int wRatio = srcHeight / dstWidth;
        return Math.min(Math.max(heightRatio, widthRatio), Math.max(hRadio, wRatio));
    }

    public static void getScreenRect(Context context, Rect dst) {
        if (PatchProxy.proxy(new Object[]{context, dst}, null, changeQuickRedirect, true, 30499, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        // The display metrics give the default display's size in pixels, which the fixers use as
        // the size to sample a photo down toward.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        dst.set(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 读取源图片边框到目标Rect
     */
    public static void readImageBounds(File photo, Rect dst) {
        if (PatchProxy.proxy(new Object[]{photo, new Integer(1), dst}, null, changeQuickRedirect, true, 30498, new Class[]{File.class, Integer.TYPE, Rect.class}, Boolean.TYPE).isSupported) {
            return;
        }
        InputStream stream = null;
        try {
            stream = toBufferedStream(new FileInputStream(photo));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (PatchProxy.proxy(new Object[]{stream, new Integer(1), dst}, null, changeQuickRedirect, true, 30504, new Class[]{InputStream.class, Integer.TYPE, Rect.class}, Boolean.TYPE).isSupported) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        InputStream stream2 = toBufferedStream(stream);
        // Only the header is parsed: outWidth and outHeight are filled in and no pixel memory is
        // allocated.
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(stream2, null, opts);
        } catch (OutOfMemoryError e) {
            opts.inSampleSize *= 2;
            try {
                BitmapFactory.decodeStream(stream2, null, opts);
            } catch (OutOfMemoryError e2) {
                opts.inSampleSize *= 2;
                try {
                    BitmapFactory.decodeStream(stream2, null, opts);
                } catch (OutOfMemoryError e3) {
                }
            }
        }
        try {
            stream2.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // When the size cannot be read dst is left as it was; with a fresh empty Rect the caller
        // sees 0x0, calculateInSampleSize then returns 0, and the photo is decoded at full size.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return;
        }
        dst.set(0, 0, opts.outWidth, opts.outHeight);
    }

    /**
     * 把原输入流包装成缓冲流
     */
    public static InputStream toBufferedStream(InputStream stream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream}, null, changeQuickRedirect, true, 30497, new Class[]{InputStream.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // 512 KB matches the mark limit that decodeSampledStream sets, so a single buffer holds
        // everything a reset may need to replay.
        return new BufferedInputStream(stream, 512 * 1024);
    }

    /**
     * 按exif方向旋转图片并覆盖原文件
     */
    public static void fixImageOrientation(Context context, String photo) {
        if (PatchProxy.proxy(new Object[]{context, photo}, null, changeQuickRedirect, true, 30491, new Class[]{Context.class, String.class}, Uri.class).isSupported) {
            return;
        }
        try {
            // An empty path returns before any file is touched.
            if (TextUtils.isEmpty(photo)) {
                return;
            }
            ExifInterface exif = new ExifInterface(photo);
            // A missing tag reads as normal; only the three pure rotations go on, while normal,
            // mirrored and transposed orientations return with the file untouched.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    break;
                default:
                    return;
            }
            File file = new File(photo);
            Rect screenRect = new Rect();
            PhotoUtils.getScreenRect(context, screenRect);
            Rect originRect = new Rect();
            PhotoUtils.readImageBounds(file, originRect);
            // The photo is sampled down toward the screen size first, so a factor of 2 turns
            // 4000x3000 into 2000x1500 before it is rotated.
            int inSampleSize = PhotoUtils.calculateInSampleSize(
                    screenRect.width(), screenRect.height(), originRect.width(), originRect.height());
            Bitmap bitmap = PhotoUtils.decodeSampledFile(file, inSampleSize);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 270);
                    break;
            }
            // The original file is replaced in place. If decoding or rotating produced null, the
            // original is kept.
            if (bitmap == null) {
                return;
            }
            // The old file is deleted and an empty one created at the same path, then the turned
            // bitmap is written into it as a JPEG at quality 100.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bitmap != null) {
                    // Bitmap.compress writes no EXIF data, so the new file has no orientation tag
                    // and a later call on it returns at the orientation check instead of turning
                    // it again.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // Has the rewritten file scanned again, so the gallery shows it turned.
            FileCleaner.attach(file);
        } catch (IOException e) {
            // Failures, from an unreadable EXIF header to an OutOfMemoryError caught as Error, are
            // only printed; the method never throws to its caller.
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 按exif方向旋转图片，再额外旋转angle度，并覆盖原文件
     */
    public static void fixImageOrientationWithAngle(QuestionAnswerCropActivity context, String photo, int angle) {
        if (PatchProxy.proxy(new Object[]{context, photo, new Integer(angle)}, null, changeQuickRedirect, true, 30492, new Class[]{Context.class, String.class, Integer.TYPE}, Uri.class).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(photo)) {
                return;
            }
            ExifInterface exif = new ExifInterface(photo);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // When the EXIF orientation is normal or missing and no extra angle is asked, the
            // method returns here.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    break;
                default:
                    if (angle <= 0) {
                        return;
                    }
                    break;
            }
            File file = new File(photo);
            Rect screenRect = new Rect();
            PhotoUtils.getScreenRect(context, screenRect);
            Rect originRect = new Rect();
            PhotoUtils.readImageBounds(file, originRect);
            int inSampleSize = PhotoUtils.calculateInSampleSize(
                    screenRect.width(), screenRect.height(), originRect.width(), originRect.height());
            Bitmap bitmap = PhotoUtils.decodeSampledFile(file, inSampleSize);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = PhotoUtils.rotateBitmap(bitmap, 270);
                    break;
            }
            // Any positive angle is applied after the EXIF turn, so EXIF 90 with angle 90 gives a
            // 180-degree turn in total; zero or negative angles add nothing.
            if (angle > 0) {
                bitmap = PhotoUtils.rotateBitmap(bitmap, angle);
            }
            // A failed decode or rotation keeps the original file.
            if (bitmap == null) {
                return;
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            FileCleaner.attach(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int rotateAngle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcBitmap, new Integer(rotateAngle)}, null, changeQuickRedirect, true, 30500, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A null source, such as a failed decode, comes back as null, which is why both fixers
        // test for null after rotating.
        if (null == srcBitmap) {
            return null;
        }
        Matrix matrix = new Matrix();
        Bitmap returnedBitmap = null;
        matrix.setRotate(rotateAngle);
        try {
            // With filtering on, the output is the whole source turned about its centre, so
            // 4000x3000 turned by 90 becomes 3000x4000.
            returnedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // Each retry adds another half-scale after the rotation, so the output shrinks to
                // 1/2, 1/4 and finally 1/8 of each side; the 3000x4000 example becomes 1500x2000
                // at the first retry. When every try fails, null is returned.
                matrix.postScale(0.5f, 0.5f);
                returnedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    returnedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e3) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        returnedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }
        return returnedBitmap;
    }

    /**
     * 给图片添加exif扩展信息
     */
    public static void writeExifInfo(String filePath) throws IOException {
        if (PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 30507, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The application object held by AppInitializer2 is used instead of a caller's context, so
        // it has to be set before this runs.
        Context context = AppInitializer2.application;
        // The constructor throws IOException for an unreadable file; that is the checked failure
        // passed on to the caller, since JSON and saving errors are caught below.
        ExifInterface exif = new ExifInterface(filePath);

        // 写入时间戳
        exif.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(TimeUtils.getServerTimeMillis()));

        WifiManager wifiMgr = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String wifiId = "";
        if (wifiMgr != null) {
            wifiId = wifiMgr.getConnectionInfo().getSSID();
        }
        // An empty SSID, or one containing "unknown", is replaced by the extra info of the active
        // network when one is connected; otherwise wifiId stays as read.
        if (TextUtils.isEmpty(wifiId) || wifiId.contains("unknown")) {
            // 当非WIFI的时候，需要获取数据的信息
            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = null;
            if (connectivityManager != null) {
                activeInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (activeInfo != null && activeInfo.isConnected()) {
                wifiId = activeInfo.getExtraInfo();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null network name is stored as an empty string, so the JSON always carries all
            // three keys.
            jsonObject.put("ssid", wifiId != null ? wifiId : "");
            jsonObject.put("phoneModel", Build.MODEL);
            jsonObject.put("appVersion", String.valueOf(AppContextHolder.getVersionName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        // The JSON text is Base64-encoded with the DEFAULT flag, which inserts line breaks, and
        // stored as the image description.
        exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, Base64.encodeToString(str.getBytes(), Base64.DEFAULT));

        try {
            // A failure while rewriting the file is printed and leaves the attributes unsaved.
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Uploads the photo of the source (BitmapUtil.uploadPhoto); the picture's pid and size, or null on failure, go to the callback. */
    public com.android.volley.Request<?> saleImgUpload(Activity activity, BitmapUtil.PhotoSource photoSource,
            final com.baidu.homework.base.ResultCallback<com.baidu.homework.common.net.model.v1.common.Picture> callback) {
        return new BitmapUtil().uploadPhoto(activity, photoSource, 0, upload -> {
            com.baidu.homework.common.net.model.v1.common.Picture picture = null;
            if (upload != null) {
                picture = new com.baidu.homework.common.net.model.v1.common.Picture();
                picture.pid = upload.pid;
                picture.width = upload.width;
                picture.height = upload.height;
            }
            callback.callback(picture);
        });
    }

    /** Offers camera or gallery for the photo of the source; the result comes back under request code 1000. */
    public void getPhoto(Activity activity, BitmapUtil.PhotoSource photoSource) {
        getPhoto(activity, photoSource, 1000);
    }

    /** Offers camera or gallery (the bottom sheet of {@link BitmapUtil#showPhotoDialog}). */
    public void getPhoto(Activity activity, BitmapUtil.PhotoSource photoSource, int requestCode) {
        new BitmapUtil().showPhotoDialog(activity, photoSource, requestCode, "", null, null);
    }

    /**
     * The same sheet for a page's upload: the picture is scaled to maxWidth (0: not scaled), the close
     * button only closes it, and a cancel (back, a touch outside) runs cancelAction.
     */
    public void getPhoto(Activity activity, BitmapUtil.PhotoSource photoSource, int maxWidth, int requestCode, CameraUploadAction.IAction cancelAction) {
        // The second argument is the dialog theme resource and the layout is inflated from a
        // resource id; the three view ids below carry the camera, gallery and close listeners.
        Dialog dialog = new Dialog(activity, 2131886980);
        View content = View.inflate(activity, 2131493775, null);
        // Camera and gallery listeners each get the dialog, the source, maxWidth and requestCode;
        // the camera listener also gets its own new BitmapUtil.
        content.findViewById(2131299690).setOnClickListener(new PhotoCameraOptionListener(new BitmapUtil(), dialog, activity, photoSource, maxWidth, requestCode));
        content.findViewById(2131299647).setOnClickListener(new PhotoGalleryIntentListener(dialog, activity, photoSource, maxWidth, requestCode));
        content.findViewById(2131299605).setOnClickListener(new PhotoDismissClickListener(dialog));
        // setCanceledOnTouchOutside below makes a touch outside the sheet a cancel as well, so
        // both it and the back key reach cancelAction.
        dialog.setOnCancelListener(new PhotoCancelDialogListener(cancelAction));
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The sheet is pinned to the bottom, spans the full window width and is only as tall as
        // its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // The dialog is built but not shown when the activity is already finishing, since showing
        // a dialog over a finishing activity's window can fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
