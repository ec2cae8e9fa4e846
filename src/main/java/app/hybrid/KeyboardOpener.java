/*
 * Hybrid part that shows the soft keyboard one second after being asked, by posting a toggle to
 * the given Handler. Its setConfig only defers to BaseStateView.
 */
package app.hybrid;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyboardOpener extends BaseStateView implements KeyboardShower {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void showKeyboardDelayed(Handler handler, final Context context) {
        if (PatchProxy.proxy(new Object[]{context, handler}, this, changeQuickRedirect, false, 9688, new Class[]{Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Runnable holds the context until it runs, 1000 ms after posting.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Calls toggleSoftInput with show flag 2, InputMethodManager.SHOW_FORCED, and no hide
            // flags; because it toggles, it hides the keyboard if it is already showing.
            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9689, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 0);
            }
        }, 1000L);
    }

    @Override
    public final void setConfig(web.Callback2 callback2) {
        if (PatchProxy.proxy(new Object[]{callback2}, this, changeQuickRedirect, false, 9687, new Class[]{web.Callback2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setConfig(callback2);
    }
}
