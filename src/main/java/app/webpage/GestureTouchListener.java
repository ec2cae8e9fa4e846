/*
 * Touch listener that, while the activity's l0 flag is true, passes each event to
 * activity.v0.onTouchEvent and returns that result as the consumed flag. With l0 false it returns
 * false and leaves the touch to the view.
 */
package app.webpage;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2146})
public final class GestureTouchListener implements View.OnTouchListener {
   public final TTSevenScreenWebPageActivity activity;

   public GestureTouchListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      TTSevenScreenWebPageActivity activity = this.activity;
      return activity.l0 ? activity.v0.onTouchEvent(event) : false;
   }
}
