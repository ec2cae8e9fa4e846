/*
 * Touch interceptor installed by show(). It consumes touches above the popup and lets every other
 * touch through.
 */
package app.menu;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class OutsideTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 7572, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Touches above the popup's top edge are consumed.
        if (motionEvent.getY() >= 0.0f) {
            return false;
        }
        return true;
    }
}
