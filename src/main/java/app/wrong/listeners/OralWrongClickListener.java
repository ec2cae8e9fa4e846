/*
 * Button handler for a two-button dialog on the oral wrong-question screen. The left button does
 * nothing, and the right button closes the activity's dialog.
 */
package app.wrong.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity;

import app.dialog.ToastUtil;

public final class OralWrongClickListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OralWrongQuestionActivity activity;

    public OralWrongClickListener(OralWrongQuestionActivity oralWrongQuestionActivity) {
        this.activity = oralWrongQuestionActivity;
    }

    /**
     * There is no patch check and no action here, so the left button never closes the dialog
     * through this listener.
     */
    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.getDialogUtil().dismissDialog();
    }
}
