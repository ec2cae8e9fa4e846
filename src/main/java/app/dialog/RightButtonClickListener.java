/*
 * Reacts only to the negative dialog button, calling OnRightButtonClick. Positive clicks and any
 * other button codes are ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * 只响应右按钮（BUTTON_NEGATIVE）的点击，左按钮不处理
 */
public final class RightButtonClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil.ButtonClickListener listener;

    public RightButtonClickListener(ToastUtil.ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The patch check runs before the button test, so a supported patch suppresses the
        // right-button call too.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1124,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // do nothing
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Unlike the two-button listeners, this one does not null-check listener, so a
            // negative click with a null listener throws.
            listener.OnRightButtonClick();
        }
    }
}
