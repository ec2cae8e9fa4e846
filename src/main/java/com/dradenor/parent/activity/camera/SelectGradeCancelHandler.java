/*
 * Cancel listener that picks its action by type. Type 0 reports no answer to a
 * FuseDialogHelper.DialogCallback; any other value passes "0" and null to the action callback of a
 * SelectGradeDialog2. The target must match the type, because each branch casts it without a
 * check.
 */
package com.dradenor.parent.activity.camera;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2;

public final class SelectGradeCancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Only 0 is special; every other value takes the grade dialog path.
     */
    public final int type;
    public final Object target;

    public SelectGradeCancelHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                FuseDialogHelper.DialogCallback dialogCallback = (FuseDialogHelper.DialogCallback) this.target;
                if (PatchProxy.proxy(new Object[]{dialogCallback, dialogInterface}, null, FuseDialogHelper.changeQuickRedirect, true, 19662, new Class[]{FuseDialogHelper.DialogCallback.class, DialogInterface.class}, Void.TYPE).isSupported)
                    break;
                // A null callback is skipped, so the cancel then does nothing.
                if (dialogCallback != null)
                    dialogCallback.onNoAnswer();
                break;
            default:
                SelectGradeDialog2 selectGradeDialog = (SelectGradeDialog2) this.target;
                if (PatchProxy.proxy(new Object[]{selectGradeDialog, dialogInterface}, null, SelectGradeDialog2.changeQuickRedirect, true, 22690, new Class[]{SelectGradeDialog2.class, DialogInterface.class}, Void.TYPE).isSupported)
                    return;
                // getAction() is used without a null check, so the dialog must have its action set
                // before it can be cancelled.
                selectGradeDialog.getAction().onCallback("0", null);
        }
    }
}
