/*
 * Dialog button handler tied to OralWrongNotebookHelper. Both buttons close the helper's loading
 * dialog, and the right button then opens the wrong notebook in the stored activity.
 */
package app.wrong.listeners;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.wrong.OralWrongNotebookHelper;

import app.dialog.ToastUtil;

public final class WrongQuestionDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OralWrongNotebookHelper host;
    public final Activity activity;

    public WrongQuestionDialogListener(OralWrongNotebookHelper oralWrongNotebookHelper, Activity activity) {
        this.host = oralWrongNotebookHelper;
        this.activity = activity;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is reached through the helper's static getLoadingHelper accessor rather than
        // through a field of this class.
        OralWrongNotebookHelper.getLoadingHelper(this.host).dismissDialog();
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OralWrongNotebookHelper.getLoadingHelper(this.host).dismissDialog();
        // A second patch check, made against the helper's redirect as a static call, can stop the
        // notebook from opening. By then the dialog has already been dismissed.
        if (PatchProxy.proxy(new Object[]{this.host, this.activity}, null, OralWrongNotebookHelper.changeQuickRedirect, true, 27181, new Class[]{OralWrongNotebookHelper.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.host.openWrongNotebook(this.activity);
    }
}
