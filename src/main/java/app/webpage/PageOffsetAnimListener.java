/*
 * Animator update hook that passes each frame's animated value to the activity's D method. The
 * animator must yield Integer values, as from ValueAnimator.ofInt, or the cast throws
 * ClassCastException.
 */
package app.webpage;

import android.animation.ValueAnimator;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2152})
public final class PageOffsetAnimListener implements ValueAnimator.AnimatorUpdateListener {
   public final TTSevenScreenWebPageActivity activity;

   public PageOffsetAnimListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      activity.D((Integer)animator.getAnimatedValue());
   }
}
