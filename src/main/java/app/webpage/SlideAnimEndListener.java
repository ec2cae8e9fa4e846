/*
 * Animator end hook that, when the slide finishes, clears the activity's m0 and n0 flags and
 * copies o0 into u0. This mirrors the hide end hook, which sets m0 and zeroes u0.
 */
package app.webpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2151})
public final class SlideAnimEndListener extends AnimatorListenerAdapter {
   public final TTSevenScreenWebPageActivity activity;

   public SlideAnimEndListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      TTSevenScreenWebPageActivity activity = this.activity;
      activity.m0 = false;
      activity.n0 = false;
      activity.u0 = activity.o0;
   }
}
