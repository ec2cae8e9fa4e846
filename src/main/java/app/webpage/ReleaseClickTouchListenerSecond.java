/*
 * Touch listener that returns true for every event, so the view's own handling never runs. It
 * calls performClick only on ACTION_UP, wherever the finger lifts.
 */
package app.webpage;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.meta.ClassMeta;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 1236})
public final class ReleaseClickTouchListenerSecond implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         view.performClick();
      }

      return true;
   }
}
