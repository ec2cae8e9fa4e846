/*
 * Touch listener that watches taps without taking over other handling. DOWN stores the time and
 * position in D0, E0 and F0, MOVE is consumed, and UP or CANCEL pass only a quick, nearly still
 * tap. It returns false outright unless l0 is set and m0, G0, H0 and I0 are all clear.
 */
package app.webpage;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.is.DensityUtil;
import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2161})
public final class SwipeTouchListener implements View.OnTouchListener {
   public final TTSevenScreenWebPageActivity activity;

   public SwipeTouchListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      TTSevenScreenWebPageActivity activity = this.activity;
      if (!activity.l0 || activity.m0 || activity.G0 || activity.H0 || activity.I0) {
         return false;
      } else {
         int action = event.getAction();
         // Action codes are 0 DOWN, 1 UP, 2 MOVE and 3 CANCEL. Any other value, such as a second
         // pointer going down, returns false.
         if (action != 0) {
            if (action != 1) {
               if (action != 2) {
                  if (action != 3) {
                     return false;
                  }
               } else {
                  return true;
               }
            }

            // Only a short tap that barely moved is passed on; everything else is consumed
            float dx = Math.abs(event.getX() - activity.E0);
            float dy = Math.abs(event.getY() - activity.F0);
            int slop = DensityUtil.dpToPx(activity.f_3, 5.0F);
            // Example: with a slop of 15 px, an UP 120 ms after DOWN that moved 4 px across and 20
            // px down is consumed. At 4 px and 6 px it returns false.
            if (System.currentTimeMillis() - activity.D0 >= 200L) {
               return true;
            } else {
               if (dx < slop) {
                  if (dy >= slop) {
                     return true;
                  }

                  return false;
               } else {
                  return true;
               }
            }
         } else {
            activity.D0 = System.currentTimeMillis();
            activity.E0 = event.getX();
            activity.F0 = event.getY();
            return false;
         }
      }
   }
}
