/*
 * Handles the two buttons of a DialogUtil dialog. The left button reports state 2, with the stored
 * request code, to the ItemAnimationHelper target. The right button passes the target's cancel
 * target and cancel data, with the label, to the shared CancelDispatcher. Either click is skipped
 * when a patch claims it.
 */
package ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import widget.DialogUtil;

public final class DialogButtonListener implements DialogUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int requestCode;
    public final ItemAnimationHelper target;
    public final String label;

    public DialogButtonListener(ItemAnimationHelper target, int requestCode, String label) {
        this.target = target;
        this.requestCode = requestCode;
        this.label = label;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29048, new Class[0], void.class).isSupported) {
            target.onResult(2, this.requestCode);
        }
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29049, new Class[0], void.class).isSupported) {
            CancelDispatcher.instance.dispatch(target.cancelTarget, target.cancelData, label);
        }
    }
}
