/*
 * A RelativeLayout that, while running, repeatedly fades itself out and back in. startCarousel
 * creates one PostCarouselRunnable, keeps it in a field, and gives it to BackgroundTasks along
 * with timeInterval. Each run fades the view's alpha from 1 to 0 over duration milliseconds and
 * then back to 1. Around the fade-in it notifies the optional AnimationListener, then hands itself
 * back to BackgroundTasks with the interval. stopCarousel passes the same stored runnable to
 * BackgroundTasks.c, cancels the view animation and restores full opacity.
 */
package com.dradenor.parent.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.baidu.homework.common.d.BackgroundTasks;
import com.baidu.homework.common.d.BackgroundWorker;

public final class CarouselView extends RelativeLayout {

    /**
     * 动画持续时间
     */
    private long duration = 500;

    /**
     * Read on every fade, so a new value takes effect from the next fade. It goes to
     * ViewPropertyAnimator.setDuration in milliseconds, so 500 gives half a second out and half a
     * second back in.
     */
    public final long getDuration$app_patriarchRelease() { return this.duration; }

    public final void setDuration$app_patriarchRelease(long duration) { this.duration = duration; }

    /**
     * 轮播时间间隔
     */
    private int timeInterval = 3000;

    /**
     * Read only when the runnable is handed back after the fade-in, so it is the wait between the
     * end of one round and the start of the next. A full cycle is this wait plus two fades.
     */
    public final int getTimeInterval$app_patriarchRelease() { return this.timeInterval; }

    public final void setTimeInterval$app_patriarchRelease(int timeInterval) { this.timeInterval = timeInterval; }

    /**
     * Stays null until startCarousel first runs, and stopCarousel does nothing while it is null.
     */
    @org.jetbrains.annotations.Nullable()
    private PostCarouselRunnable mPostCarouselRunnable;

    @org.jetbrains.annotations.Nullable()
    public final PostCarouselRunnable getMPostCarouselRunnable$app_patriarchRelease() {
        return this.mPostCarouselRunnable;
    }

    public final void setMPostCarouselRunnable$app_patriarchRelease(@org.jetbrains.annotations.Nullable()
    PostCarouselRunnable mPostCarouselRunnable) {
        this.mPostCarouselRunnable = mPostCarouselRunnable;
    }

    /**
     * Optional and read on every fade-in, so it can be replaced or cleared while the carousel
     * runs. When it is null the callbacks are skipped.
     */
    @org.jetbrains.annotations.Nullable()
    private CarouselView.AnimationListener mAnimationListener;

    @org.jetbrains.annotations.Nullable()
    public final CarouselView.AnimationListener getMAnimationListener$app_patriarchRelease() {
        return this.mAnimationListener;
    }

    public final void setMAnimationListener$app_patriarchRelease(@org.jetbrains.annotations.Nullable()
    CarouselView.AnimationListener mAnimationListener) {
        this.mAnimationListener = mAnimationListener;
    }

    /**
     * 开始轮播
     */
    public final void startCarousel() {
        // The runnable is created once and reused, so stopCarousel can pass BackgroundTasks.c the same
        // instance that was queued.
        if (this.mPostCarouselRunnable == null) {
            this.mPostCarouselRunnable = new PostCarouselRunnable();
        }
        // BackgroundTasks.c is called with the same runnable before BackgroundTasks.a, so calling startCarousel again
        // re-queues the one runnable instead of adding a second one.
        BackgroundTasks.c(this.mPostCarouselRunnable);
        BackgroundTasks.a(this.mPostCarouselRunnable, this.timeInterval);
    }

    /**
     * 停止轮播
     */
    public final void stopCarousel() {
        PostCarouselRunnable runnable = this.mPostCarouselRunnable;
        if (runnable != null) {
            BackgroundTasks.c(runnable);
            clearAnimation();
            // The listener is detached before cancelling so that cancelling cannot reach the
            // fade-out's end handler, which would start the fade-in and hand the runnable back to
            // BackgroundTasks.
            animate().setListener(null).cancel();
            // A cancelled fade can leave the view partly transparent, so opacity is reset here.
            setAlpha(1.0F);
        }
    }

    /**
     * Triggers next animation
     */
    public final class PostCarouselRunnable extends com.baidu.homework.common.d.BackgroundWorker {

        @java.lang.Override()
        public void work() {
            CarouselView.this.clearAnimation();
            // Each round starts from full opacity even if an earlier round was stopped halfway.
            CarouselView.this.setAlpha(1.0F);
            // View.animate returns the same animator for this view, so setting a listener here
            // replaces any listener left from an earlier round.
            ViewPropertyAnimator fadeOut = CarouselView.this.animate().alpha(0.0F)
                    .setDuration(CarouselView.this.getDuration$app_patriarchRelease())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            CarouselView.this.clearAnimation();
                            // Fade back in, then schedule the next round
                            ViewPropertyAnimator fadeIn = CarouselView.this.animate().alpha(1.0F)
                                    .setDuration(CarouselView.this.getDuration$app_patriarchRelease())
                                    .setListener(new AnimatorListenerAdapter() {
                                        // Only the fade-in reports to AnimationListener; the
                                        // fade-out sends no callbacks.
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            CarouselView.AnimationListener listener = CarouselView.this.getMAnimationListener$app_patriarchRelease();
                                            if (listener != null) {
                                                listener.animationStart(animation);
                                            }
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            CarouselView.AnimationListener listener = CarouselView.this.getMAnimationListener$app_patriarchRelease();
                                            if (listener != null) {
                                                // The listener hears the end before the next round
                                                // is scheduled.
                                                listener.animationEnd(animation);
                                            }
                                            BackgroundTasks.c(CarouselView.this.getMPostCarouselRunnable$app_patriarchRelease());
                                            // Handing this runnable back keeps the loop going
                                            // until stopCarousel runs.
                                            BackgroundTasks.a(PostCarouselRunnable.this,
                                                    CarouselView.this.getTimeInterval$app_patriarchRelease());
                                        }
                                    });
                            if (fadeIn != null) {
                                fadeIn.start();
                            }
                        }
                    });
            if (fadeOut != null) {
                fadeOut.start();
            }
        }

        public PostCarouselRunnable() {
            super();
        }
    }


    /**
     * 轮播动画监听器
     */
    public static abstract interface AnimationListener {

        /**
         * 动画开始
         */
        public abstract void animationStart(@org.jetbrains.annotations.Nullable()
        android.animation.Animator animation);

        /**
         * 动画结束
         */
        public abstract void animationEnd(@org.jetbrains.annotations.Nullable()
        android.animation.Animator animation);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyle, so only attrs and the theme style the view.
        this(context, attrs, 0);
    }

    public CarouselView(Context context) {
        // With null attrs, duration and timeInterval keep their field defaults of 500 and 3000
        // unless the setters change them.
        this(context, null);
    }
}
