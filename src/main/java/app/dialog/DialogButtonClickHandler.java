/*
 * Routes dialog button clicks to a ButtonClickListener. A positive click becomes
 * OnLeftButtonClick, a negative click becomes OnRightButtonClick, and any other value is dropped.
 * A null listener is allowed and turns each click into a no-op.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框按钮点击监听器：BUTTON_POSITIVE 对应左按钮，BUTTON_NEGATIVE 对应右按钮
 */
public final class DialogButtonClickHandler implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil.ButtonClickListener listener;

    public DialogButtonClickHandler(ToastUtil.ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The patch check runs first; if a patch handles the click, neither listener method is
        // called.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1130,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The which value is compared against the DialogInterface button constants, so a
        // neutral-button click matches neither branch.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            if (listener != null) {
                listener.OnLeftButtonClick();
            }
        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
            if (listener != null) {
                listener.OnRightButtonClick();
            }
        }
    }
}
