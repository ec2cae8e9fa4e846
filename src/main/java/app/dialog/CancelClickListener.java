/*
 * Turns a view click into a cancel callback: each click, unless a patch takes it over, calls
 * onCancel on the stored callback with a null argument.
 */
package app.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取消操作点击监听器
 */
public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final com.dradenor.parent.utils.photo.CancelActionListener callback;

    public CancelClickListener(com.dradenor.parent.utils.photo.CancelActionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // When the patch proxy reports the call as supported, the patch has handled it and the
        // callback must not run as well.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1142, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The callback is used without a null check, so the constructor needs a non-null one.
        callback.onCancel(null);
    }
}
