/*
 * A Lottie button view that plays a one-shot start animation, then hands over to a looping shake
 * animation. mPath records which asset was last requested. mStartAnimPlaying keeps touch-ups from
 * scheduling the shake while the start animation runs, and mShowShakeAnim gates the shake
 * altogether. When the start animation ends, StartAnimListener posts mShakeAnimTask, which
 * notifies the AnimHandler and loads the shake. A touch-down swaps in the pressed image and stops
 * the shake; a touch-up or cancel restores the image and reschedules the shake two seconds later.
 * Detaching cancels both the pending task and the running animation.
 */
package com.dradenor.parent.activity.photograph.correct;

import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.airbnb.lottie.LottieComposition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.widget.SecureLottieAnimationView;

public final class CorrectLottieView extends SecureLottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Must be set through setActivity or setMActivity before a composition loads; otherwise both
     * load callbacks skip playback and showCameraShakeAnim returns early.
     */
    private Activity mActivity;
    private AnimHandler handleLottieView;
    /**
     * Package-visible so that StartAnimListener can rewrite it; it stays null until one of the
     * show methods or that listener assigns it.
     */
    String mPath;
    boolean mShowShakeAnim = true;
    /**
     * Set to true by showCameraStartAnim and cleared by StartAnimListener on end or cancel; while
     * it is true, resumeShakeAnim does nothing.
     */
    boolean mStartAnimPlaying;
    /**
     * Built in the constructor and removed before each post, so at most one copy is ever pending.
     */
    final Runnable mShakeAnimTask;

    /**
     * onShakeAnimStart fires when mShakeAnimTask runs, just before the shake loads;
     * onShakeAnimStop fires from stopShakeAnim and onDetachedFromWindow.
     */
    public interface AnimHandler {
        void onShakeAnimStart();

        void onShakeAnimStop();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final void setHandleLottieView(AnimHandler animHandler) {
        if (PatchProxy.proxy(new Object[]{animHandler}, this, changeQuickRedirect, false, 17743, new Class[]{AnimHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Kotlin check throws on a null handler, so the handler can only be replaced, never
        // cleared through this setter.
        Intrinsics.checkNotNullParameter(animHandler, "handleLottieView");
        this.handleLottieView = animHandler;
    }

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Has the same effect as setMActivity.
     */
    public final void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 17744, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Before mPath is first assigned, path is null, so the comparison below fails and normal
        // touch handling follows.
        String path = this.mPath;
        // While the start animation's path is current, touches neither swap images nor touch the
        // shake, so the start animation is not cut short.
        if (Intrinsics.areEqual("anim/home/camera/start/data.json", path)) {
            return super.onTouchEvent(motionEvent);
        }
        // A null event leaves action null, so neither branch runs, but the event is still passed
        // to super.
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // Action 0 is ACTION_DOWN: show the pressed image and cancel both the shake and its
        // pending restart.
        if (action != null && action.intValue() == 0) {
            setImageResource(R.drawable.correct_icon_pressed);
            stopShakeAnim();
        } else if ((action != null && action.intValue() == 1) || (action != null && action.intValue() == 3)) {
            // Action 1 (ACTION_UP) or 3 (ACTION_CANCEL) restores the normal image and queues the
            // shake to restart after 2000 ms; other actions, such as a move, change nothing.
            setImageResource(R.drawable.photograph_correct_icon_normal);
            resumeShakeAnim();
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void showCameraStartAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before loading starts, so a touch-up during the load cannot schedule the
        // shake.
        this.mStartAnimPlaying = true;
        this.mPath = "anim/home/camera/start/data.json";
        // Plays the start animation once, then hands over to the shake animation
        final class StartCompositionCallback extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            StartCompositionCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17754, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                onCompositionLoaded((LottieComposition) o);
                return Unit.INSTANCE;
            }

            public final void onCompositionLoaded(final LottieComposition composition) {
                // Nothing plays if the composition is null or no activity is set.
                if (!PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 17753, new Class[]{LottieComposition.class}, Void.TYPE).isSupported && composition != null && CorrectLottieView.this.getMActivity() != null) {
                    CorrectLottieView.this.useHardwareAcceleration(true);
                    // A repeat count of 0 plays the animation once, so the listener's
                    // onAnimationEnd can fire and start the shake.
                    CorrectLottieView.this.setRepeatCount(0);
                    CorrectLottieView.this.setComposition(composition);
                    CorrectLottieView.this.setImageAssetsFolder("anim/home/camera/start/images");
                    // Clearing the old listeners first keeps an earlier StartAnimListener from
                    // firing a second handoff.
                    CorrectLottieView.this.removeAllAnimatorListeners();
                    CorrectLottieView.this.addAnimatorListener(new StartAnimListener(CorrectLottieView.this));
                    // If an animation is already running, only the composition is swapped and
                    // playback is not restarted.
                    if (!CorrectLottieView.this.isAnimating()) {
                        CorrectLottieView.this.playAnimation();
                    }
                }
            }
        }
        loadCompositionFromAsset("anim/home/camera/start/data.json", new StartCompositionCallback());
    }

    private final void showCameraShakeAnim() {
        // When the shake is disabled or no activity is set, this returns before mPath is touched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17746, new Class[0], Void.TYPE).isSupported || !this.mShowShakeAnim || this.mActivity == null) {
            return;
        }
        this.mPath = "anim/home/camera/shake/data.json";
        // Loops the shake animation once its composition is loaded
        final class ShakeCompositionCallback extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            ShakeCompositionCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17752, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                onCompositionLoaded((LottieComposition) o);
                return Unit.INSTANCE;
            }

            public final void onCompositionLoaded(LottieComposition composition) {
                if (!PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 17751, new Class[]{LottieComposition.class}, Void.TYPE).isSupported && composition != null && CorrectLottieView.this.getMActivity() != null) {
                    CorrectLottieView.this.useHardwareAcceleration(true);
                    // -1 loops the animation without end until cancelAnimation runs in
                    // stopShakeAnim or onDetachedFromWindow.
                    CorrectLottieView.this.setRepeatCount(-1);
                    CorrectLottieView.this.setComposition(composition);
                    CorrectLottieView.this.setImageAssetsFolder("anim/home/camera/shake/images");
                    if (!CorrectLottieView.this.isAnimating()) {
                        CorrectLottieView.this.playAnimation();
                    }
                }
            }
        }
        loadCompositionFromAsset("anim/home/camera/shake/data.json", new ShakeCompositionCallback());
    }

    public final void resumeShakeAnim() {
        // Does nothing while the start animation plays or while the shake is disabled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17747, new Class[0], Void.TYPE).isSupported || this.mStartAnimPlaying || !this.mShowShakeAnim) {
            return;
        }
        // Removing before posting keeps only the newest request; a finger lifted at time t
        // restarts the shake at t + 2 s.
        removeCallbacks(this.mShakeAnimTask);
        postDelayed(this.mShakeAnimTask, 2000L);
    }

    public final void stopShakeAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(this.mShakeAnimTask);
        // Cancels whatever animation is playing, and the handler is told that the shake stopped
        // even if nothing was running.
        cancelAnimation();
        AnimHandler animHandler = this.handleLottieView;
        if (animHandler != null) {
            animHandler.onShakeAnimStop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Runs the same cleanup as stopShakeAnim so that the posted task cannot fire on a detached
        // view.
        removeCallbacks(this.mShakeAnimTask);
        cancelAnimation();
        AnimHandler animHandler = this.handleLottieView;
        if (animHandler != null) {
            animHandler.onShakeAnimStop();
        }
    }

    public CorrectLottieView(Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style fall back to their
        // defaults; mask 4 in the next constructor resets only the style to 0.
        this(context, null, 0, 6);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CorrectLottieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bits of defaultsMask select which arguments fall back to their defaults
    public CorrectLottieView(Context context, AttributeSet attributeSet, int i, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : i);
    }

    public CorrectLottieView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.mShowShakeAnim = true;
        // When the task runs, the handler is notified first and the shake is loaded second;
        // showCameraShakeAnim can still return early.
        this.mShakeAnimTask = () -> {
            if (PatchProxy.proxy(new Object[]{this}, null, changeQuickRedirect, true, 17750, new Class[]{CorrectLottieView.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(this, "this$0");
            AnimHandler animHandler = CorrectLottieView.this.handleLottieView;
            if (animHandler != null) {
                animHandler.onShakeAnimStart();
            }
            CorrectLottieView.this.showCameraShakeAnim();
        };
    }
}
