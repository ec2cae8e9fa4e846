/*
 * Animator update hook that applies the same alpha to the activity's r0 view and its C0 hint view
 * on every frame, skipping whichever is null.
 */
package app.webpage;

import android.animation.ValueAnimator;
import android.view.View;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 1237})
public final class FadeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final TTSevenScreenWebPageActivity activity;

   public FadeAnimUpdateListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      TTSevenScreenWebPageActivity activity = this.activity;
      View view = activity.r0;
      if (view != null) {
         // The animator must produce Float values, as from ValueAnimator.ofFloat; any other value
         // type throws ClassCastException on this cast.
         view.setAlpha((Float)animator.getAnimatedValue());
      }

      view = activity.C0;
      if (view != null) {
         view.setAlpha((Float)animator.getAnimatedValue());
      }

   }
}
