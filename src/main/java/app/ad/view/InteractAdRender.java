/*
 * Ad dispatcher for interactive flow cards. It holds a frame animation, a video player layout, a
 * shake detector and a timer-driven interaction helper. bindInteraction, called by
 * FeedVideoListener once the video is prepared, attaches the view to the error logger and starts
 * exposure tracking. reset replaces a live shake detector with the interaction helper, and destroy
 * releases each of these once.
 */
package app.ad.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.R;
import com.homework.fastad.common.AdSlot;
import com.homework.alrato.common.model.InteractConfig;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.common.tool.AdTimerTask;
import com.homework.fastad.common.tool.ShakeDetector;
import com.homework.alrato.strategy.StrategyLambda;
import exposure.ExposureTracker;
import ads.ActionHandler;
import adconfig.AdType;
import adlog.AdErrorLogger;

public final class InteractAdRender extends AdEventDispatcher {
    /**
     * Frame animation that destroy stops, rewinds to frame 0 and clears.
     */
    public AnimationDrawable animation;
    /**
     * Set by reset from the entry's interaction config; it stays null if start returns null.
     */
    public AdTimerTask interactHelper;
    public int retryCount;
    /**
     * Shake detector that stays active until reset replaces it; reset acts only while it is
     * non-null and not destroyed.
     */
    public ShakeDetector skipController;
    public BaseVideoPlayLayout videoLayout;

    /**
     * The error logger binding happens even when the view is null, but the exposure tracker needs
     * a view.
     */
    public static final void bindInteraction(InteractAdRender adRender) {
        AdErrorLogger adErrorLogger = adRender.errorLogger;
        if (adErrorLogger != null) {
            adErrorLogger.bindView(adRender.view);
        }
        View view = adRender.view;
        if (view != null) {
            ExposureTracker exposureTracker = new ExposureTracker(view, adRender.adSource.getAdCodePos(), AdType.FLOW);
            // The tracker is stored on the render before start is called with an ActionHandler for
            // this render.
            adRender.exposureTracker = exposureTracker;
            exposureTracker.start(new ActionHandler(adRender, 11));
        }
    }

    @Override
    public void destroy() {
        // getAndSet makes only the first call run the teardown, and super.destroy runs before this
        // class releases its own resources.
        if (!this.destroyed.getAndSet(true)) {
            super.destroy();
            AnimationDrawable animationDrawable = this.animation;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            AnimationDrawable animationDrawable2 = this.animation;
            if (animationDrawable2 != null) {
                // Stopping and then selecting frame 0 leaves the animation on its first frame
                // before the reference is dropped.
                animationDrawable2.selectDrawable(0);
            }
            this.animation = null;
            BaseVideoPlayLayout videoPlayLayout = this.videoLayout;
            if (videoPlayLayout != null) {
                videoPlayLayout.destroy();
            }
            AdTimerTask timerTask = this.interactHelper;
            if (timerTask != null) {
                timerTask.destroy();
            }
            ShakeDetector shakeDetector = this.skipController;
            if (shakeDetector != null) {
                shakeDetector.destroy();
            }
        }
    }

    @Override
    public void reset() {
        ShakeDetector shakeDetector = this.skipController;
        // If there is no detector or it is already destroyed, reset does nothing at all, not even
        // super.reset.
        if (shakeDetector != null && !shakeDetector.destroyed) {
            // drop the shake detector and switch to the interaction helper
            shakeDetector.destroyCallback = null;
            shakeDetector.destroy();
            // Clearing the field keeps a later reset from taking this branch again.
            this.skipController = null;
            View view = this.view;
            // findViewById returns null when a layout is missing, so either shake view passed to
            // StrategyLambda may be null.
            View shakeLargeLayout = view != null ? view.findViewById(R.id.shakeLargeLayout) : null;
            View view2 = this.view;
            ImageView shakeSmallLayout = view2 != null ? (ImageView) view2.findViewById(R.id.shakeSmallLayout) : null;
            InteractConfig interactConfig = this.entry.interactConfig;
            View adView = this.view;
            // These callbacks go to the helper with a value of 4 each; the code does not show what
            // that value selects.
            androidx.room.DispatchFunction interactCallback = new androidx.room.DispatchFunction(this, 4);
            StrategyLambda strategyLambda = new StrategyLambda(4, shakeSmallLayout, shakeLargeLayout);
            // start returns null without a view; then no interaction helper is kept.
            this.interactHelper = new AdTimerTask(this.activity, interactConfig, adView, (kotlin.jvm.functions.Function1) interactCallback, strategyLambda).start();
            // super.reset runs only on this branch and only after the helper is started.
            super.reset();
        }
    }

    public InteractAdRender(Activity activity, RenderModel model, AdSlot slot) {
        super(activity, model, slot);
    }
}
