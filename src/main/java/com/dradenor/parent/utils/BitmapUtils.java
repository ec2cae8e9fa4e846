/*
 * Helpers that turn views and web pages into bitmaps and move bitmaps to files or base64 text. Web
 * page captures cap the output width at 720 px and scale the page canvas to fit, with separate
 * paths for the system view and the X5 view chosen by useKitType. createFileFromBitmap writes on a
 * background task and hands the file to a callback. Out-of-memory during capture recycles the
 * partial bitmap, while other exceptions are printed.
 */
package com.dradenor.parent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.utils.photo.BitmapUtil;

import java.io.File;

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {

    }

    /**
     * The picture scaled, keeping its aspect ratio, to the screen width less the given margin in
     * dp (both sides together); null for no picture. Where no width is left it is returned as is.
     */
    public static Bitmap scaleToScreenWidth(Context context, Bitmap bitmap, int marginDp) {
        // A bitmap of zero width is returned unscaled, which also avoids dividing by zero below.
        if (bitmap == null || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, marginDp);
        if (width <= 0) {
            return bitmap;
        }
        // Example: a 1000x500 bitmap with 1032 px available gives height round(500*1032/1000) =
        // 516. Math.max keeps at least one pixel for very wide, thin pictures, since a zero height
        // is rejected by createScaledBitmap.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public final Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = (Bitmap) null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Null when the view could not build a cache, for example at zero size; the method then
        // returns null.
        Bitmap cache = view.getDrawingCache();
        if (cache != null) {
            // The cache is copied before caching is turned off, because disabling it lets the view
            // discard that cache bitmap.
            bitmap = Bitmap.createBitmap(cache);
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 根据bitmap在图片目录创建文件，完成后回调onFileFinish
     */
    public static void createFileFromBitmap(Context context, Bitmap bitmap, String fileName, Function1<? super File, Unit> onFileFinish) {
        // work returns the file and post passes that value to onFileFinish; the callback gets null
        // when external storage is unavailable.
        BackgroundExecutor.execute(new BackgroundExecutor.Task<File>() {
            @Override
            public File work() {
                File file = null;
                if (BitmapUtils.INSTANCE.checkExternalStorage()) {
                    File file2 = FileUtils.getDirectory(FileUtils.PathType.IMAGE);
                    file = new File(file2.getAbsolutePath() + File.separator + fileName);

                    // An existing file of the same name is not overwritten, so the callback then
                    // receives the older image; callers needing a fresh image must use a new name.
                    if (!file.exists()) {
                        BitmapUtils2.saveBitmap(bitmap, file,
                                100);
                    }
                }
                return file;
            }

            @Override
            public void post(File result) {
                onFileFinish.invoke(result);
            }
        });
    }

    /**
     * @return true代表外部存储可用, false代表不可用
     */
    final boolean checkExternalStorage() {
        try {
            return FileUriUtils.isExternalStorageAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Bitmap captureWebView(CacheHybridWebView webView, int height) {
        Bitmap screenShot = null;
        try {
            // 显示区域的宽度，最大 720
            int realWidth = webView.getMeasuredWidth() <= 720 ? webView.getMeasuredWidth() : 720;
            // 内容区域的高度
            int baseHeight = height == 0 ? (int) (webView.getContentHeight() * webView.getScale() + 0.5) : height;
            // 按照比例计算出内容区域的截图尺寸
            int realHeight = (int) (realWidth / (webView.getMeasuredWidth() * 1f) * baseHeight);
            float mlpath = realWidth / (float) webView.getMeasuredWidth();
            // 创建对应大小的bitmap
            screenShot = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenShot);
            // 比例缩放
            canvas.scale(mlpath, mlpath);
            webView.getSystemWebView().draw(canvas);
            return screenShot;
        } catch (OutOfMemoryError e) {
            BitmapUtil.recycleBitmap(screenShot);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            // 绘制失败时仍返回已创建的bitmap
            return screenShot;
        }
        return null;
    }

    public static final Bitmap captureWebView(WebView webView) {
        // Kit types 0 and 2 use the canvas-drawing path; any other value uses the X5 whole-page
        // snapshot.
        return (webView.useKitType() == 0 || webView.useKitType() == 2) ? captureSysWebView(
                webView) : captureX5WebView(webView);
    }

    public static final Bitmap captureX5WebView(WebView webView) {
        int width = webView.getX5WebView().computeHorizontalScrollRange();
        int height = webView.getX5WebView().computeVerticalScrollRange();
        // Pages 720 px wide or narrower are scaled up to 720 with height in proportion, for
        // example 360x1200 becomes 720x2400; wider pages keep their full size.
        if (width <= 720) {
            height = (int) ((float) 720 / webView.getX5WebView().computeHorizontalScrollRange()
                    * webView.getX5WebView().computeVerticalScrollRange());
            width = 720;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Canvas scales map the content size onto the bitmap on each axis separately, so the two
        // scales can differ.
        float scaleX = width / (float) webView.getContentWidth();
        float scaleY = height / (float) webView.getContentHeight();
        canvas.scale(scaleX, scaleY);
        com.tencent.smtt.sdk.WebView x5WebView = webView.getX5WebView();
        // Without the extension no snapshot can be drawn, and null is returned although the bitmap
        // was already allocated.
        if (x5WebView.getX5WebViewExtension() == null) {
            return null;
        }
        com.tencent.smtt.sdk.WebView x5WebView2 = webView.getX5WebView();
        x5WebView2.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
        return bitmap;
    }

    public static final Bitmap captureSysWebView(WebView webView) {
        Bitmap webViewBitmap = (Bitmap) null;
        Bitmap webViewBitmap2 = null;
        try {
            // Same sizing as the first captureWebView, but the height always comes from content
            // height times scale, rounded.
            int width = webView.getMeasuredWidth() > 720 ? 720 : webView
                    .getMeasuredWidth();
            double contentHeight = webView.getContentHeight() * webView
                    .getScale();

            int height = (int) (contentHeight + 0.5);
            int height2 = (int) ((float) width / webView.getMeasuredWidth() * height);
            float scale = width / (float) webView.getMeasuredWidth();
            webViewBitmap2 = Bitmap
                    .createBitmap(width, height2, Bitmap.Config.ARGB_8888);
            Canvas webCanvas = new Canvas(webViewBitmap2);
            webCanvas.scale(scale, scale);
            // Type 0 draws the system view. Type 2 draws the X5 view's first child when it, or its
            // parent, is a platform WebView, and otherwise draws the X5 view itself. Any other
            // type leaves the bitmap blank.
            if (webView.useKitType() == 0) {
                webView.getSystemWebView().draw(webCanvas);
            } else if (webView.useKitType() == 2) {
                try {
                    View view = webView.getX5WebView().getChildAt(0);
                    if (view instanceof android.webkit.WebView) {
                        view.draw(webCanvas);
                    } else {
                        if (view.getParent() instanceof android.webkit
                                .WebView) {
                            view.draw(webCanvas);
                        } else {
                            webView.getX5WebView().draw(webCanvas);
                        }
                    }
                } catch (Throwable th) {
                    // If inspecting the child throws, for instance because there is no child, the
                    // whole X5 view is drawn instead.
                    webView.getX5WebView().draw(webCanvas);
                }
            }
            return webViewBitmap2;
        } catch (OutOfMemoryError oomE) {
            BitmapUtil.recycleBitmap(webViewBitmap2);
            oomE.printStackTrace();
            // webViewBitmap is never assigned, so out-of-memory always yields null here.
            return webViewBitmap;
        } catch (Exception ioE) {
            ioE.printStackTrace();
            return webViewBitmap2;
        }
    }

    /** The bitmap as base64 PNG bytes (no line breaks), as the practice records upload their answer images; "" for none. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return "";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** The picture bytes of a page's image string, base64 as bitmapToBase64 writes it. */
    public static byte[] decodeImageString(String imageString) {
        // DEFAULT decoding also accepts the unwrapped output of bitmapToBase64; malformed input
        // throws IllegalArgumentException.
        return android.util.Base64.decode(imageString, android.util.Base64.DEFAULT);
    }
}
