/*
 * Plays a shared-element transition. prepareEnterAnimation reads the source rectangle and image
 * path through TransitionArgs and shows a thumbnail in the target view. On the view's first
 * pre-draw it computes the offset and scale that map the target onto the source, then animates
 * back to the natural position. startExitAnimation reuses the same TransitionParams to animate
 * back onto the source, then runs onBack. The static fields are state shared with whatever code
 * fills cachedBitmap and sets bitmapReady.
 */
package com.baidu.homework.livecommon.sharedelement;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class SharedElementTransition {
    /**
     * lock guards bitmapReady, and loadThumbnail waits on it. cachedBitmap is weak, so the garbage
     * collector may clear it before use.
     */
    public static final Object lock = new Object();
    public static WeakReference<Bitmap> cachedBitmap;
    public static boolean bitmapReady = false;

    /**
     * 准备入场动画。<p>
     * savedInstanceState 为 null 时，当 view 的 OnPreDraw() 之后会自动播放动画。动画播放前，会显示 toView 的图片（如果有图片路径）.<p>
     *
     * @param ctx   当前 activity 的上下文
     * @param toView 目标 Activity 存放图片的控件
     * @param extraBundle 携带转场位置、尺寸和图片路径的参数
     * @param savedInstanceState Activity.onCreate(Bundle)中传递
     * @param duration 动画时间
     * @param interpolator 动画插值器
     * @param l 动画监听
     * @return 调用者可以用于延时 startExitAnimation ，或作为中间状态传递
     */
    public static TransitionParams prepareEnterAnimation(final Context ctx, final View toView, final Bundle extraBundle, Bundle savedInstanceState,
                                                         int duration, final TimeInterpolator interpolator, Animator.AnimatorListener l) {
        final TransitionArgs args = new TransitionArgs(ctx, extraBundle);
        // The thumbnail is loaded synchronously on the calling thread and may block there while
        // waiting for bitmapReady.
        if (args.imagePath != null) {
            loadThumbnail(toView, args.imagePath);
        }
        final TransitionParams params = new TransitionParams();
        params.view = toView;
        params.duration = duration;

        // When the activity is being recreated, no listener is added, and params keeps zero deltas
        // and 0f scales.
        if (savedInstanceState == null) {
            toView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first, so the measurement and animation
                            // happen once. Returning true lets this frame draw.
                            toView.getViewTreeObserver().removeOnPreDrawListener(this);
                            int[] vTmp = new int[2];
                            toView.getLocationOnScreen(vTmp);
                            // Example: with the source at left 100 and the target at screen x 40,
                            // deltaX is 60. A source width of 200 over a target width of 400 gives
                            // scaleX 0.5.
                            params.deltaX = args.left - vTmp[0];
                            params.deltaY = args.top - vTmp[1];
                            params.scaleX = (float) args.width / toView.getWidth();
                            params.scaleY = (float) args.height / toView.getHeight();

                            startEnterAnimation(params, interpolator, l);
                            return true;
                        }
                    });
        }
        return params;
    }

    /**
     * The pivot is set to the top-left corner because the screen offsets are measured from that
     * corner. The view first appears over the source rectangle, and the ViewPropertyAnimator then
     * starts itself and returns it to scale 1 and zero translation.
     */
    static void startEnterAnimation(TransitionParams params, TimeInterpolator interpolator, Animator.AnimatorListener l) {
        final View view = params.view;
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setScaleX(params.scaleX);
        view.setScaleY(params.scaleY);
        view.setTranslationX(params.deltaX);
        view.setTranslationY(params.deltaY);
        view.animate().setDuration(params.duration)
                .scaleX(1f).scaleY(1f)
                .translationX(0f).translationY(0f)
                .setListener(l)
                .setInterpolator(interpolator);
    }

    /**
     * A live cached bitmap is used, and its reference is cleared so it serves only once. Otherwise
     * the method waits on lock until bitmapReady is set, rechecking at least every 3 seconds and
     * continuing after interrupts, then decodes the file at imagePath.
     */
    private static void loadThumbnail(View view, String imagePath) {
        Bitmap bitmap = null;
        if (cachedBitmap == null || (bitmap = cachedBitmap.get()) == null) {
            synchronized (lock) {
                while (!bitmapReady) {
                    try {
                        lock.wait(3000L);
                    } catch (InterruptedException e) {
                        // 继续等待
                    }
                }
            }
            bitmap = BitmapFactory.decodeFile(imagePath);
        } else {
            // Only the weak reference is cleared; the local variable still holds the bitmap
            // strongly.
            cachedBitmap.clear();
        }
        // If decodeFile fails, the bitmap may be null, and it is passed on as is.
        setViewBitmap(view, bitmap);
    }

    private static void setViewBitmap(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            iv.setImageBitmap(bitmap);
        } else {
            // setBackground is used above API 16, and older levels use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        }
    }

    /**
     * The view animates to the scale and offset stored at enter time, which puts it back over the
     * source rectangle. The pivot stays at 0,0 from startEnterAnimation.
     */
    public static void startExitAnimation(TransitionParams params, TimeInterpolator interpolator, Runnable onBack, Animator.AnimatorListener l) {
        View view = params.view;
        final int duration = params.duration;
        final int deltaX = params.deltaX;
        final int deltaY = params.deltaY;
        final float scaleX = params.scaleX;
        final float scaleY = params.scaleY;

        ViewPropertyAnimator ani = view.animate();
        ani.setDuration(duration)
                .scaleX(scaleX).scaleY(scaleY)
                .setInterpolator(interpolator)
                .translationX(deltaX).setListener(l).translationY(deltaY);
        // onBack is posted after the same duration, independent of the listener, so it runs even
        // if the animation is interrupted.
        view.postDelayed(onBack, duration);
    }

}
