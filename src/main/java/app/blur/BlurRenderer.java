/*
 * Renders a blurred copy of what lies behind a BlurView: it draws targetView into a bitmap one
 * eighth the view's size, blurs that bitmap with NativeBlurProcess, and scales it back up onto the
 * canvas passed to drawFrame. Sizing waits for the BlurView's first global layout when it is not
 * yet measured. A usable size allocates blurBitmap and bitmapCanvas and registers a
 * PreDrawRedrawer on targetView, which invalidates the BlurView unless a capture is in progress.
 * The isDrawing flag is raised before each capture and cleared by a task that drawBlurBackground
 * posts. Most methods first ask PatchProxy whether a patch handles the call, and run their own
 * body only when it does not.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import app.prefs.DeviceInfo;

import com.enrique.stackblur.NativeBlurProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.blur.widget.BlurView;

/**
 * 高斯模糊渲染器（使用高斯模糊背景）
 *
 */
public class BlurRenderer implements BlurStrategy {
    /**
     * PatchProxy reads this static field; when it reports a call as supported, the patched result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 究竟模糊多大的区域？ 控制区域大小
    public float blurRadius = 16;
    // 缩小的比例是多少？ 控制缩放比 1/8<0.2
    private static final float DOWN_SCALE_FACTOR = 8f;

    // 要进行模糊渲染的 View
    public View targetView;
    /**
     * Its measured size sets the bitmap size, and its left, top and translation place the capture.
     * destroy nulls it, after which the methods that check it do nothing.
     */
    public BlurView blurView;

    // BlurView.invalidate 触发时，isDrawing 是否是 true，是的话不重绘
    public boolean isDrawing;
    // 重置绘制标记
    public final ResetDrawingTask resetDrawingTask = new ResetDrawingTask();
    /**
     * scaleY and scaleX are multiplied with DOWN_SCALE_FACTOR both when shrinking the capture and
     * when enlarging the result, so the two transforms stay inverse to each other.
     */
    public float scaleY;
    public float scaleX;
    // preDraw 监听器
    public PreDrawRedrawer preDrawListener;
    // 模糊的高斯底图
    public Bitmap blurBitmap;
    // 模糊画布
    public Canvas bitmapCanvas;
    // 原生模糊算法
    public final NativeBlurProcess nativeBlur;

    /**
     * Kept as one instance so the same object can be removed again, both by itself after the first
     * layout and by destroy.
     */
    public final LayoutListener layoutListener = new LayoutListener();

    // 缓存的 View 的宽高
    public int lastWidth;
    /**
     * Both start at 0. Zero sizes return before the comparison, so the first usable size reaches
     * the allocation, and a repeat of the same size allocates nothing.
     */
    public int lastHeight;

    /**
     * @param blurView   模糊背景的容器
     * @param targetView 需要模糊的View
     */
    public BlurRenderer(@NonNull BlurView blurView, @NonNull View targetView) {
        this.targetView = targetView;
        this.blurView = blurView;
        nativeBlur = new NativeBlurProcess(true);
        final int measuredWidth = blurView.getMeasuredWidth();
        final int measuredHeight = blurView.getMeasuredHeight();
        // A BlurView that has not been measured yet reports 0, which hasZeroSize treats as no
        // size, so allocation is deferred to the first global layout.
        if (hasZeroSize(measuredWidth, measuredHeight)) {
            // The registration is patchable itself; if a patch handles it, no layout listener is
            // added here.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Void.TYPE).isSupported) {
                this.blurView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        } else {
            // Already measured: allocate the bitmap and register the pre-draw listener right away.
            updateBlurSize(measuredWidth, measuredHeight);
        }
    }

    /**
     * 重置绘制标记，并关闭 BlurView 的强制模糊。
     */
    @Override
    public void drawBlurBackground(Canvas canvas) {
        // Posting to blurView's queue defers clearing isDrawing until the post is handled, so
        // PreDrawRedrawer keeps skipping invalidation until then.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11381, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            if (blurView != null) {
                blurView.post(resetDrawingTask);
                blurView.mForceBlur = false;
            }
        }
    }

    /**
     * Identity comparison, true only for the offscreen canvas bound to blurBitmap, so a caller can
     * tell the capture pass from a real draw. Before allocation bitmapCanvas is null, so only a
     * null canvas matches.
     */
    @Override
    public final boolean isDrawingOn(Canvas canvas) {
        return bitmapCanvas == canvas;
    }
    /**
     * 指定当前模糊渲染帧。
     *
     * @param blurNeedDraw 是否重新生成高斯模糊底
     */
    @Override
    public final void drawFrame(Canvas canvas, boolean blurNeedDraw) {
        // With blurNeedDraw false, the last blurred bitmap is drawn again without a new capture. A
        // capture requires that updateBlurSize has already created bitmapCanvas.
        if (!PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(blurNeedDraw ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11379, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (blurNeedDraw) {
                // Raised before the capture so PreDrawRedrawer does not invalidate blurView again
                // until the posted reset runs.
                isDrawing = true;
                // save and restore confine the translate and scale to this capture; without them
                // each frame would compound the previous transform.
                bitmapCanvas.save();
                updateBitmapCanvasMatrix();
                drawContainer();
                bitmapCanvas.restore();
                processBlur();
            }
            // 绘制到大画布上
            drawBitmapBlur(canvas);
        }
    }

    @Override
    public final void detach() {
        // Only the pre-draw listener is removed here; the global layout listener is removed in
        // destroy.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11373, new Class[0], Void.TYPE).isSupported) {
            if (targetView != null) {
                targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override
    public void destroy() {
        // Order matters: detach needs targetView and preDrawListener, so it runs before they are
        // nulled. Afterwards drawBitmapBlur skips the recycled bitmap.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11384, new Class[0], Void.TYPE).isSupported) {
            if (blurView != null) {
                blurView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            detach();
            preDrawListener = null;
            targetView = null;
            blurView = null;
            if (blurBitmap != null) {
                blurBitmap.recycle();
            }
        }
    }

    @Override
    public final void remeasure() {
        // An unchanged size leaves the bitmap as it is; a zero size stops blurView from drawing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11383, new Class[0], Void.TYPE).isSupported) {
            if (blurView != null) {
                updateBlurSize(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
            }
        }
    }

    @Override
    public final void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * 按缩放比计算缩小后的尺寸
     */
    public final int blurSizeFor(float dimension) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(dimension)}, this, changeQuickRedirect, false, 11369, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rounds up so a positive dimension never shrinks to 0: 1080 gives 135, 1081 gives 136
        // (ceil of 135.125), 7 gives 1, and 0 gives 0.
        return (int) Math.ceil(dimension / DOWN_SCALE_FACTOR);
    }

    /**
     * @param newWidth  宽
     * @param newHeight 高
     */
    public final void updateBlurSize(int newWidth, int newHeight) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(newWidth), Integer.valueOf(newHeight)}, this, changeQuickRedirect, false, 11370, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (hasZeroSize(newWidth, newHeight)) {
                // With willNotDraw set, the framework skips blurView's onDraw while there is
                // nothing to blur.
                blurView.setWillNotDraw(true);
            } else {
                blurView.setWillNotDraw(false);
                // A change in either width or height replaces the old bitmap.
                if (newWidth != lastWidth || newHeight != lastHeight) {
                    lastWidth = newWidth;
                    lastHeight = newHeight;
                    // Only the allocation is patchable; lastWidth and lastHeight above are updated
                    // even if a patch takes over.
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(newWidth), Integer.valueOf(newHeight)}, this, changeQuickRedirect, false, 11376, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Example: a 1080 by 1920 view gives a 135 by 240 bitmap, which takes
                        // 64,800 bytes in ARGB_4444 or 129,600 in ARGB_8888.
                        final int bitmapWidth = blurSizeFor(newWidth);
                        final int bitmapHeight = blurSizeFor(newHeight);
                        scaleY = (float) bitmapHeight / (float) bitmapHeight;
                        scaleX = (float) bitmapWidth / (float) bitmapWidth;
                        // The isRecycled check keeps an already recycled bitmap from being
                        // recycled a second time.
                        if (blurBitmap != null && !blurBitmap.isRecycled()) {
                            blurBitmap.recycle();
                        }
                        // 三星和 vivo X3t 使用 ARGB_8888，其余使用 ARGB_4444
                        blurBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                !DeviceInfo.matchesBrand("samsung") && !DeviceInfo.matchesModel("vivo X3t") ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888);
                    }
                    // A fresh Canvas is needed because a Canvas stays bound to the bitmap it was
                    // created with.
                    bitmapCanvas = new Canvas(blurBitmap);
                    // The listener is registered once, on the first usable size; later resizes
                    // keep the existing one.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], Void.TYPE).isSupported && preDrawListener == null) {
                        preDrawListener = new PreDrawRedrawer(this);
                        targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    }
                }
            }
        }
    }

    public final boolean hasZeroSize(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 11371, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when either dimension is 0, since blurSizeFor maps 0 to 0 and any positive size to
        // at least 1.
        return blurSizeFor(height) == 0 || blurSizeFor(width) == 0;
    }

    /**
     * 调整模糊的 bitmapCanvas 在屏幕内的位置
     */
    private void updateBitmapCanvasMatrix() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11377, new Class[0], Void.TYPE).isSupported) {
            if (blurView != null) {
                //convert to coord
                final float dx = (-blurView.getLeft()) / (scaleX * DOWN_SCALE_FACTOR) - blurView.getTranslationX() / (scaleX * DOWN_SCALE_FACTOR);
                final float dy = (-blurView.getTop()) / (scaleY * DOWN_SCALE_FACTOR) - blurView.getTranslationY() / (scaleY * DOWN_SCALE_FACTOR);
                bitmapCanvas.translate(dx, dy);
                bitmapCanvas.scale(1.0F / (DOWN_SCALE_FACTOR * scaleX), 1.0F / (DOWN_SCALE_FACTOR * scaleY));
            }
        }
    }

    /**
     * 绘制到 bitmapCanvas
     */
    private void drawContainer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11378, new Class[0], Void.TYPE).isSupported) {
            if (targetView != null) {
                // The bitmap bounds clip everything outside blurView's area.
                targetView.draw(bitmapCanvas);
            }
        }
    }

    /**
     * 将 blurBitmap 绘制到大画布上
     */
    private void drawBitmapBlur(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11380, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            canvas.save();
            // The inverse of the capture scale, so each bitmap pixel spreads over
            // DOWN_SCALE_FACTOR times scale canvas pixels. save and restore stay balanced even
            // when a recycled bitmap is skipped.
            canvas.scale(DOWN_SCALE_FACTOR * scaleX, DOWN_SCALE_FACTOR * scaleY);
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                canvas.drawBitmap(blurBitmap, 0, 0, null);
            }
            canvas.restore();
        }
    }

    /**
     * 模糊底图
     */
    private void processBlur() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11382, new Class[0], Void.TYPE).isSupported) {
            Bitmap bitmap = blurBitmap;
            // When nativeBlur.a is false, the blur works on a mutable copy, which then replaces
            // blurBitmap.
            if (!nativeBlur.a) {
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }
            // The radius is truncated, so 16.7 becomes 16.
            final int radius = (int) blurRadius;
            try {
                // The two calls differ only in their last argument. Each failure is swallowed, so
                // the bitmap keeps whatever state it had and the frame is still drawn.
                NativeBlurProcess.functionToBlur(bitmap, radius, 1, 0, 1);
            } catch (Throwable e) {
                // 忽略模糊失败
            }
            try {
                NativeBlurProcess.functionToBlur(bitmap, radius, 1, 0, 2);
            } catch (Throwable e) {
                // 忽略模糊失败
            }
            blurBitmap = bitmap;
        }
    }

    /**
     * 重置绘制标记
     */
    private final class ResetDrawingTask implements Runnable {
        @Override
        public void run() {
            // Runs when the post from drawBlurBackground is handled, reopening PreDrawRedrawer's
            // invalidation.
            isDrawing = false;
        }
    }

    /**
     * 等待 BlurView 完成布局后，更新模糊尺寸
     */
    private final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11386, new Class[0], Void.TYPE).isSupported) {
                // Removed first so the sizing runs only once. If the size is still zero then,
                // blurView keeps willNotDraw set until remeasure is called.
                blurView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateBlurSize(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
            }
        }
    }

}
