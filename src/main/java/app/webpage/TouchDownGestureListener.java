/*
 * Gesture listener that, on each down while l0 is set and n0 is clear, stores the touch's y in t0
 * and the result of E() in u0.
 */
package app.webpage;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2147})
public final class TouchDownGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final TTSevenScreenWebPageActivity activity;

   public TouchDownGestureListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      TTSevenScreenWebPageActivity activity = this.activity;
      if (activity.l0 && !activity.n0) {
         activity.t0 = event.getY();
         activity.u0 = activity.E();
      }

      // Returning true even when nothing was stored makes the detector's onTouchEvent report every
      // ACTION_DOWN as handled.
      return true;
   }
}
