/*
 * Bundles photo helpers: bitmap maths and transforms (averaging answer-area heights, ceiling
 * division, rotating, scaling, recycling and memory-retry decoding), launching capture, a
 * bottom-sheet dialog for choosing a photo, and an upload of the saved photo file. Every method
 * first hands its arguments to Robust's PatchProxy and returns the patched result when isSupported
 * is true, so the body after each check runs only when no patch takes the call. The photo dialog
 * gives one one-element boolean array to all its click listeners and to a
 * CancelCallbackDismissListener, which reads it on dismiss to decide whether to notify the caller.
 * uploadPhoto finds the file by PhotoSource and reports through one ResultCallback, where null
 * means no usable result.
 */
package com.dradenor.parent.utils.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import callback.ResultCallback;
import app.dialog.ToastUtil;
import app.search.image.CorrectionResult;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity;
import com.dradenor.parent.activity.passport.UiStateMapper;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public final class BitmapUtil {
    /**
     * Patch hook read by every PatchProxy call in this class and also by
     * CancelCallbackDismissListener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Converted from dp once, when the class is initialised, using the app's screen density: 3 dp
     * here and 17 dp below.
     */
    public static final int strokeWidthPx = ScreenUtil.dpToPxOfApp(3.0f);
    public static final int cornerRadiusPx = ScreenUtil.dpToPxOfApp(17.0f);
    /** Space, in pixels, kept between an answer area and what is drawn beside it. */
    public static final float DEFAULT_SPACING = 10f;
    public final ToastUtil lock = new ToastUtil();

    /**
     * Says where a photo came from; uploadPhoto passes it to PhotoFileUtils.getPhotoFile to find
     * the file, and the dialog listeners and the camera intent receive it too.
     */
    public enum PhotoSource implements Serializable {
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

    /**
     * Mean height, in pixels, of the answer areas, each taken as areasRect bottom minus top; the
     * sum is kept in a long, and Math.round rounds half up, so heights 10 and 11 give 21 / 2 =
     * 10.5, returned as 11.
     */
    public static int averageHeight(List<CorrectionResult.ExpArea> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 30542, new Class[]{List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (list.isEmpty()) {
            return 0;
        } else {
            long sum = 0;
            for (CorrectionResult.ExpArea expArea : list) {
                CorrectionResult.Rect2 areasRect = expArea.areasRect;
                sum += areasRect.bottom - areasRect.top;
            }
            return Math.round(((float) sum) / ((float) list.size()));
        }
    }

    /**
     * Integer division rounded up, done in float: 7 and 3 give ceil(2.33) = 3. The result is never
     * below 1, because a zero or negative dividend or divisor returns 1, as does a quotient of 0
     * or less.
     */
    public static int divideCeil(int dividend, int divisor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(dividend), Integer.valueOf(divisor)}, null, changeQuickRedirect, true, 30528, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (dividend > 0 && divisor > 0) {
            int quotient = (int) Math.ceil(((float) dividend) / ((float) divisor));
            if (quotient <= 0) {
                return 1;
            }
            return quotient;
        }
        return 1;
    }

    /**
     * If getFontMetricsInt() throws an Error, the overload that fills a fresh FontMetricsInt is
     * tried instead; an Error from that second call is not caught.
     */
    public static Paint.FontMetricsInt getFontMetricsSafe(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 30541, new Class[]{Paint.class}, Paint.FontMetricsInt.class);
        if (proxy.isSupported) {
            return (Paint.FontMetricsInt) proxy.result;
        }
        try {
            return paint.getFontMetricsInt();
        } catch (Error e) {
            Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fontMetricsInt);
            return fontMetricsInt;
        }
    }

    /**
     * Starts the given intent for result under request code 101, the same code handed to
     * PatchProxy; any exception from the launch, such as no matching activity, is shown as a toast
     * asking the user to enable SD-card read/write permission and try again.
     */
    public static void startCaptureActivity(CameraWrongQuestionActivity cameraWrongQuestionActivity, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{cameraWrongQuestionActivity, intent, Integer.valueOf(101)}, null, changeQuickRedirect, true, 30526, new Class[]{Activity.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                cameraWrongQuestionActivity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                ToastUtils.showToast("请开启SD卡读写权限后重试！");
            }
        }
    }

    // Doubles the sample size after each out-of-memory failure until the retries run out.
    @TargetApi(10)
    public static Bitmap decodeRegionWithRetry(Bitmap bitmap, BitmapRegionDecoder bitmapRegionDecoder, Rect rect, BitmapFactory.Options options, int retries) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, bitmapRegionDecoder, rect, options, Integer.valueOf(retries)}, null, changeQuickRedirect, true, 30544, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Decoding uses the caller's options object, so any doubled inSampleSize is still set on
        // it after this method returns.
        while (retries > 0) {
            try {
                return bitmapRegionDecoder.decodeRegion(rect, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                retries--;
                decodeRegionWithRetry(bitmap, bitmapRegionDecoder, rect, options, retries);
            }
        }
        // With retries at zero or below no decode is attempted and this throws straight away.
        throw new Exception();
    }

    /**
     * Draws the source into a new bitmap of the same config, turned by degrees about its centre;
     * the source bitmap itself is not changed.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, int mode, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(degrees), Integer.valueOf(mode), Integer.valueOf(855638016), null, Integer.valueOf(flags)}, null, changeQuickRedirect, true, 30536, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap rotated = null;
        try {
            Bitmap createBitmap;
            // Quarter turns swap the sides, so a 400x300 source rotated 90 gives a 300x400 target;
            // any other angle keeps the source size, so the corners of, say, a 45-degree turn fall
            // outside and are clipped.
            if (degrees == 90 || degrees == 270) {
                createBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig());
            } else {
                createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            }
            rotated = createBitmap;
            Canvas canvas = new Canvas(rotated);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Matrix matrix = new Matrix();
            float centerX = canvas.getWidth() / 2.0f;
            float centerY = canvas.getHeight() / 2.0f;
            // Moves the source centre onto the target centre, then rotates about that point; for
            // 400x300 into 300x400 the centre (150, 200) gives a translation of (150 - 200, 200 -
            // 150) = (-50, 50).
            matrix.postTranslate(centerX - bitmap.getWidth() / 2.0f, centerY - bitmap.getHeight() / 2.0f);
            matrix.postRotate(degrees, centerX, centerY);
            canvas.drawBitmap(bitmap, matrix, paint);
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return rotated;
    }

    /**
     * Same steps and results as rotateBitmap, behind its own patch id.
     */
    public static Bitmap rotateBitmapSafe(Bitmap bitmap, int degrees, int mode, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(degrees), Integer.valueOf(mode), Integer.valueOf(855638016), null, Integer.valueOf(flags)}, null, changeQuickRedirect, true, 30537, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap rotated = null;
        try {
            Bitmap createBitmap;
            if (degrees == 90 || degrees == 270) {
                createBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig());
            } else {
                createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            }
            rotated = createBitmap;
            Canvas canvas = new Canvas(rotated);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Matrix matrix = new Matrix();
            float centerX = canvas.getWidth() / 2.0f;
            float centerY = canvas.getHeight() / 2.0f;
            matrix.postTranslate(centerX - bitmap.getWidth() / 2.0f, centerY - bitmap.getHeight() / 2.0f);
            matrix.postRotate(degrees, centerX, centerY);
            canvas.drawBitmap(bitmap, matrix, paint);
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return rotated;
    }

    // Halves the scale after each out-of-memory failure until the retries run out.
    public static Bitmap createBitmapWithRetry(Bitmap bitmap, Matrix matrix, int retries) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, matrix, Integer.valueOf(retries)}, null, changeQuickRedirect, true, 30545, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Each attempt copies the whole source through the caller's matrix, and the halving is
        // applied to that same matrix, so the caller sees it scaled after an out-of-memory
        // failure.
        while (retries > 0) {
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            } catch (OutOfMemoryError e) {
                matrix.postScale(0.5f, 0.5f);
                retries--;
                createBitmapWithRetry(bitmap, matrix, retries);
            }
        }
        // With retries at zero or below no bitmap is created and this throws at once.
        throw new Exception();
    }

    /**
     * Stretches to exactly targetWidth by targetHeight with a separate factor per axis, so the
     * aspect ratio is not kept: 200x100 to 100x100 scales by 0.5 and 1.0. A null bitmap gives
     * null; a bitmap already at the target size, or any exception while scaling, gives back the
     * same object.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        float width;
        float height;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(targetWidth), Integer.valueOf(targetHeight)}, null, changeQuickRedirect, true, 30543, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        } else if (bitmap == null) {
            return null;
        } else {
            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                if (bitmapWidth != targetWidth || bitmapHeight != targetHeight) {
                    width = ((float) targetWidth) / ((float) bitmapWidth);
                    height = ((float) targetHeight) / ((float) bitmapHeight);
                    Matrix matrix = new Matrix();
                    matrix.postScale(width, height);
                    // The last argument turns filtering on, so resampled pixels are smoothed.
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                }
            } catch (Exception e) {
            }
            return bitmap;
        }
    }

    /**
     * Null and already recycled bitmaps are skipped, so calling this twice on one bitmap does
     * nothing the second time.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 30540, new Class[]{Bitmap.class}, Void.TYPE).isSupported && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Builds and shows a full-width dialog pinned to the bottom of the screen, with camera,
     * gallery and cancel options, plus a delete option for request code 1003 when the current user
     * does not have the default avatar. dismissCallback is reached only through
     * CancelCallbackDismissListener; deleteCallback goes only to the delete option.
     */
    public final void showPhotoDialog(Activity activity, PhotoSource photoSource, int requestCode, String tag, ResultCallback dismissCallback, ResultCallback deleteCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, photoSource, Integer.valueOf(requestCode), tag, dismissCallback, deleteCallback}, this, changeQuickRedirect, false, 30531, new Class[]{Activity.class, PhotoSource.class, Integer.TYPE, String.class, ResultCallback.class, ResultCallback.class}, Void.TYPE).isSupported) {
            try {
                final Dialog dialog = new Dialog(activity, 2131886980);
                View inflate = View.inflate(activity, 2131493775, null);
                TextView textView = (TextView) inflate.findViewById(2131299690);
                TextView textView2 = (TextView) inflate.findViewById(2131299647);
                TextView textView3 = (TextView) inflate.findViewById(2131299605);
                // Stays set until one of the dialog actions clears it.
                boolean[] cancelled = {true};
                // The same array and dialog go to every listener, so a write by any of them is
                // what the dismiss listener reads.
                textView.setOnClickListener(new PhotoCameraClickListener(this, cancelled, tag, dialog, activity, photoSource, requestCode));
                textView2.setOnClickListener(new PhotoGalleryClickListener(cancelled, tag, dialog, activity, photoSource, requestCode));
                textView3.setOnClickListener(new PhotoCancelClickListener(cancelled, tag, dialog));
                // getUser() is dereferenced directly. A null there throws, which the catch
                // below swallows, and no dialog is shown.
                if (requestCode == 1003 && !UserManager.getInstance().getUser().isDefaultAvatar) {
                    // The delete text and a second view are made visible together, and only the
                    // text gets a click listener.
                    TextView textView4 = (TextView) inflate.findViewById(2131299631);
                    View findViewById = inflate.findViewById(2131298723);
                    textView4.setVisibility(View.VISIBLE);
                    findViewById.setVisibility(View.VISIBLE);
                    textView4.setOnClickListener(new PhotoDeleteClickListener(cancelled, tag, dialog, deleteCallback));
                }
                // dismissCallback receives true only while the flag is still set; a null
                // dismissCallback is ignored there.
                dialog.setOnDismissListener(new CancelCallbackDismissListener(dismissCallback, cancelled));
                dialog.setContentView(inflate);
                // Tapping outside or pressing back also dismisses; no click listener runs then, so
                // the flag is unchanged and dismissCallback is reached.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                // On an activity that is finishing the dialog is never shown, so no dismiss, and
                // no callback, follows.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    public final void showPermissionDeniedDialog(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 30532, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Shows the app's "always denied" dialog. The mapper is a Function1 of Object (raw here),
            // which the helper takes as its (Boolean) -> Unit result callback.
            PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 2, (kotlin.jvm.functions.Function1) new UiStateMapper(2));
        }
    }

    /**
     * Uploads the stored photo for photoSource with an input built from "common" and uploadType,
     * and returns the network request. The callback gets an ImageUpload on success and null for a
     * missing or empty file or a network error, so callers must treat null as failure.
     */
    public final Request<?> uploadPhoto(Activity activity, PhotoSource photoSource, int uploadType, ResultCallback<ImageUpload> resultCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, photoSource, Integer.valueOf(uploadType), resultCallback}, this, changeQuickRedirect, false, 30538, new Class[]{Activity.class, PhotoSource.class, Integer.TYPE, ResultCallback.class}, Request.class);
        if (proxy.isSupported) {
            return (Request<?>) proxy.result;
        }
        File photoFile = PhotoFileUtils.getPhotoFile(photoSource);
        // Here the callback runs synchronously, before this method returns null.
        if (photoFile == null || !photoFile.exists() || photoFile.length() <= 0) {
            resultCallback.callback(null);
            return null;
        }
        return NetRequest.uploadFile(activity, ImageUpload.Input.buildInput("common", uploadType), photoFile, new UploadSuccessListener(resultCallback), new UploadErrorListener(activity, resultCallback));
    }
}
