/*
 * Animator end hook that resets the activity's state when a hide animation finishes. It sets m0
 * true, clears n0, zeroes u0, hides the C0 hint view and then calls C with 0.
 */
package app.webpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorradex.fd.BottomGradientHintView;
import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2150})
public final class HintHideEndListener extends AnimatorListenerAdapter {
   public final TTSevenScreenWebPageActivity activity;

   public HintHideEndListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      TTSevenScreenWebPageActivity activity = this.activity;
      activity.m0 = true;
      activity.n0 = false;
      activity.u0 = 0.0F;
      BottomGradientHintView hintView = activity.C0;
      if (hintView != null) {
         // View.GONE, so the hint also stops taking layout space, not just drawing.
         hintView.setVisibility(View.GONE);
      }

      // C runs last, after m0, n0 and u0 hold their new values and the hint is gone, so it sees
      // the finished state.
      activity.C(0.0F);
   }
}
