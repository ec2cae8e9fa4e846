/*
 * Touch listener that, on every touch, installs the test tab bar activity's current
 * scrollChangeListener on the given NestedScrollView.
 */
package app.tabbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.test.TestTabBarActivity;

public final class ScrollListenerAttacher implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TestTabBarActivity activity;
    public final NestedScrollView scrollView;
    public ScrollListenerAttacher(TestTabBarActivity testTabBarActivity, NestedScrollView nestedScrollView) {
        this.activity = testTabBarActivity;
        this.scrollView = nestedScrollView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 8170, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The activity field is read on each touch, so a listener assigned after this object was
        // built is still picked up. Setting it replaces any earlier scroll listener on the view.
        this.scrollView.setOnScrollChangeListener(this.activity.scrollChangeListener);
        // Returning false leaves the event unconsumed, so the scroll view still receives and
        // scrolls with the touch.
        return false;
    }
}
