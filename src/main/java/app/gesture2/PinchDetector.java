/*
 * Reacts to touches on a video texture: multi-pointer events go to gestureDetector. When a finger
 * lifts or the gesture ends or is cancelled, it checks scaleHelper and cancels any running
 * correction on textureHolder's AnimationHolder. If bounds correction is on, it animates the
 * transform over 100 ms so the video content returns inside the view or is centred in it, then
 * passes scaleHelper's scale to controller. gestureDetector, scaleHelper and textureHolder must be
 * set before touches arrive; controller may be null.
 */
package app.gesture2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import player.animation.AnimationHolder;
import player.animation.GestureAnimator;
import player.animation.MatrixAnimator;
import player.view.VideoTextureHolder;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;


/**
 * 捏合手势检测器：
 * 处理捏合操作，执行视频的缩放、平移和边界动画，并通知控制组件更新状态
 */
public final class PinchDetector {
    /**
     * 手势回调，用于处理缩放逻辑
     */
    public player.gesture.GestureCallback scaleHelper;
    /**
     * 手势视频控制器适配器，用于管理动画和缩放后的视图更新
     */
    public VideoTextureHolder textureHolder;
    /**
     * 缩放监听器，用于通知界面控制组件更新缩放状态
     */
    public GestureCallback scaleListener;
    /** The controller whose control layers hear the scale when a pinch ends. */
    public GestureVideoController controller;
    /**
     * 视频手势处理器，用于检测捏合手势
     */
    public VideoGestureHandler gestureDetector;
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this field. When the
     * returned result reports isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理触摸事件，包括捏合缩放、边界动画
     */
    public final boolean onTouchEvent(MotionEvent motion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motion}, this, changeQuickRedirect, false, 33435, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Release handling runs before the pointer check, so a lifted pointer or a cancel is
            // seen even when the gesture handler goes on to consume the event.
            handleTouchRelease(motion);
            // Only events with two or more pointers reach the gesture handler, and a true return
            // from it ends the method.
            if (motion.getPointerCount() > 1 && gestureDetector.handleTouchEvent(motion)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Otherwise only ACTION_DOWN is claimed, which keeps the rest of the gesture coming to
        // this detector; an exception above also lands here after being printed.
        return motion.getAction() == MotionEvent.ACTION_DOWN;
    }

    public final void handleTouchRelease(MotionEvent motion) {
        // Masked action 6 is ACTION_POINTER_UP, so correction also runs when one finger of a pinch
        // lifts, not only on the final up or a cancel.
        if (!PatchProxy.proxy(new Object[]{motion}, this, changeQuickRedirect, false, 33436, new Class[]{MotionEvent.class}, Void.TYPE).isSupported && (motion.getActionMasked() == MotionEvent.ACTION_UP || motion.getActionMasked() == MotionEvent.ACTION_CANCEL || motion.getActionMasked() == 6)) {
            player.gesture.GestureCallback callback = this.scaleHelper;
            PatchProxyResult scaledResult = PatchProxy.proxy(new Object[0], callback, player.gesture.GestureCallback.changeQuickRedirect, false, 33477, new Class[0], Boolean.TYPE);
            // Without a patch the answer is true, so the block always runs unless a patch says
            // otherwise.
            if (scaledResult.isSupported ? ((Boolean) scaledResult.result).booleanValue() : true) {
                AnimationHolder holder = textureHolder.state;
                if (!PatchProxy.proxy(new Object[0], holder, AnimationHolder.changeQuickRedirect, false, 33464, new Class[0], Void.TYPE).isSupported) {
                    // Any running correction is cancelled first, so a new correction does not run
                    // alongside an old one.
                    holder.cancel();
                    if (holder.boundsCorrectionEnabled) {
                        PatchProxyResult animatorResult = PatchProxy.proxy(new Object[0], holder, AnimationHolder.changeQuickRedirect, false, 33466, new Class[0], ValueAnimator.class);
                        ValueAnimator animator;
                        if (animatorResult.isSupported) {
                            animator = (ValueAnimator) animatorResult.result;
                        } else {
                            TextureView view = holder.gestureController.getTextureView();
                            if (view != null) {
                                Matrix transform = view.getTransform(null);
                                Matrix target = new Matrix();
                                RectF viewBounds = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight());
                                target.set(transform);
                                // Mapping the view rectangle through the current transform gives
                                // where the video content sits on screen.
                                RectF mapped = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight());
                                target.mapRect(mapped);
                                // 画面越出视图边界时，计算回到边界内所需的平移量
                                float dx;
                                float dy;
                                // Content that covers the whole view on every side needs no shift.
                                if (!(mapped.left > viewBounds.left) && !(mapped.right < viewBounds.right)
                                        && !(mapped.top > viewBounds.top) && !(mapped.bottom < viewBounds.bottom)) {
                                    dx = 0.0F;
                                    dy = 0.0F;
                                } else {
                                    // Content no wider than the view is centred: with a view of
                                    // 0..1000 and content at 300..1100, dx = 500 - 700 = -200,
                                    // which moves it to 100..900. The centre is right/2 because
                                    // the view rectangle starts at 0.
                                    if (mapped.width() <= viewBounds.width()) {
                                        dx = viewBounds.right / 2.0F - (mapped.right + mapped.left) / 2.0F;
                                    } else if (mapped.left > viewBounds.left) {
                                        dx = viewBounds.left - mapped.left;
                                    } else if (mapped.right < viewBounds.right) {
                                        dx = viewBounds.right - mapped.right;
                                    } else {
                                        dx = 0.0F;
                                    }
                                    // The vertical shift follows the same rules, using top and
                                    // bottom.
                                    if (mapped.height() <= viewBounds.height()) {
                                        dy = viewBounds.bottom / 2.0F - (mapped.bottom + mapped.top) / 2.0F;
                                    } else if (mapped.top > viewBounds.top) {
                                        dy = viewBounds.top - mapped.top;
                                    } else if (mapped.bottom < viewBounds.bottom) {
                                        dy = viewBounds.bottom - mapped.bottom;
                                    } else {
                                        dy = 0.0F;
                                    }
                                }
                                target.postTranslate(dx, dy);
                                // No animator is built when the content is already in place.
                                if (dx != 0.0F || dy != 0.0F) {
                                    MatrixAnimator matrixAnimator = new GestureAnimator(holder);
                                    if (!PatchProxy.proxy(new Object[]{transform, target}, matrixAnimator, GestureAnimator.changeQuickRedirect, false, 33459, new Class[]{Matrix.class, Matrix.class}, Void.TYPE).isSupported) {
                                        // The animator keeps the start and target matrices, nine
                                        // values for each, and a buffer for values between them.
                                        matrixAnimator.baseMatrix = transform;
                                        matrixAnimator.targetMatrix = target;
                                        matrixAnimator.currentMatrix.reset();
                                        Matrix start = matrixAnimator.baseMatrix;
                                        if (start != null && matrixAnimator.targetMatrix != null) {
                                            start.getValues(matrixAnimator.startValues = new float[9]);
                                            float[] endValues = matrixAnimator.endValues = new float[9];
                                            matrixAnimator.targetMatrix.getValues(endValues);
                                            matrixAnimator.currentValues = new float[9];
                                            if (!PatchProxy.proxy(new Object[0], matrixAnimator, GestureAnimator.changeQuickRedirect, false, 33460, new Class[0], Void.TYPE).isSupported) {
                                                // The 0 to 1 fraction runs for 100 ms, with the
                                                // animator listening to its own updates and
                                                // lifecycle.
                                                matrixAnimator.setFloatValues(0.0F, 1.0F);
                                                matrixAnimator.setDuration(100L);
                                                matrixAnimator.addUpdateListener(matrixAnimator);
                                                matrixAnimator.addListener(matrixAnimator);
                                            }
                                        }
                                    }
                                    animator = matrixAnimator;
                                } else {
                                    animator = null;
                                }
                            } else {
                                animator = null;
                            }
                        }
                        // Stored on the holder even when null, replacing any previous animator;
                        // only a non-null one is started.
                        holder.animator = animator;
                        if (animator != null) {
                            animator.start();
                        }
                    }
                }
                // The controller tells its control layers the current scale.
                if (controller != null) {
                    // The scale comes from scaleHelper, a player.gesture.GestureCallback rather
                    // than the nested GestureCallback.
                    float scaleFactor = this.scaleHelper.scale;
                    controller.onScale(scaleFactor);
                }
            }
        }
    }

    /** What the controller hears of a pinch: its begin, steps, drags and end. */
    public interface GestureCallback {
        void onScrollBegin(MotionEvent motionEvent);

        boolean onScroll(MotionEvent motionEvent, float v, int i);

        void onDrag(MotionEvent motionEvent);

        void onScrollEnd(MotionEvent motionEvent);
    }
}
