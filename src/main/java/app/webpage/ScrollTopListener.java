/*
 * Scroll listener that keeps the activity's B0 flag in step with the vertical position. B0 is true
 * only when scrollY is exactly 0 and false for any other value; horizontal scroll and the old
 * offsets are ignored.
 */
package app.webpage;

import android.view.View;

import com.lorradex.meta.ClassMeta;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@ClassMeta(ids = {0, 76, 77, 78, 377, 380, 588, 2159})
public final class ScrollTopListener implements View.OnScrollChangeListener {
   public final TTSevenScreenWebPageActivity activity;

   public ScrollTopListener(TTSevenScreenWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // Records whether the view is scrolled to the very top
      this.activity.B0 = scrollY == 0;
   }
}
