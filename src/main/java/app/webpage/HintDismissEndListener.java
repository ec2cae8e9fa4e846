/*
 * Animator end hook that tells the activity's C0 hint view its fade has finished, and does nothing
 * when C0 is null.
 */
package app.webpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorradex.fd.BottomGradientHintView;
import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 1234})
public final class HintDismissEndListener extends AnimatorListenerAdapter {
   public final TTSevenScreenWebPageActivity activity;

   public HintDismissEndListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled fade also reaches
   // onFadeAnimationEnd. Start and repeat stay the adapter's no-ops.
   @Override
   public final void onAnimationEnd(Animator animator) {
      BottomGradientHintView hintView = this.activity.C0;
      if (hintView != null) {
         hintView.onFadeAnimationEnd();
      }

   }
}
