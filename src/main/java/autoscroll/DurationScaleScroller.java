/*
 * A Scroller that stretches or shrinks every scroll by a shared factor. Callers set the public
 * durationScale field, and each startScroll call multiplies its requested duration by that factor
 * before passing it to the base Scroller.
 */
package autoscroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DurationScaleScroller extends Scroller {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Multiplier applied to every scroll duration.
    public double durationScale;

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // When the patch proxy reports the call as supported, the scroll is not started here.
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 32747, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scaled duration is cut toward zero by the int cast, so 250 ms with a scale of 2.0
        // gives 500 ms and 250 with 0.5 gives 125; an unset scale is 0.0 and gives a duration of
        // 0.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }

}
