/*
 * Touch listener that claims every touch event it receives by returning true, so the touched
 * view's own touch handling does not get them.
 */
package app.net.errors;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
