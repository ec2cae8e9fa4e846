package anim;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import callback.ResultCallback;

/**
 * On each frame of an animation, hands the rect the animation changes to the callback, so the view
 * redraws only that area.
 */
public final class InvalidateRectListener implements ValueAnimator.AnimatorUpdateListener {
    private final ResultCallback<RectF> invalidateCallback;
    private final RectF bounds;

    public InvalidateRectListener(ResultCallback<RectF> invalidateCallback, RectF bounds) {
        this.invalidateCallback = invalidateCallback;
        this.bounds = bounds;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateCallback.callback(bounds);
    }
}
