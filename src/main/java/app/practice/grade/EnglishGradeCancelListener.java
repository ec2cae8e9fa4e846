/*
 * Reports that a SelectEnglishGradeDialog was cancelled by calling the dialog's action callback
 * with the code "0" and no payload. A Robust patch can take over the call first.
 */
package app.practice.grade;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog;

public final class EnglishGradeCancelListener implements DialogInterface.OnCancelListener {
    public final SelectEnglishGradeDialog dialog;

    public EnglishGradeCancelListener(SelectEnglishGradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SelectEnglishGradeDialog dialog = this.dialog;
        // If a Robust patch supports this static slot on the dialog class, the patch handles the
        // cancel and the callback is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, dialogInterface}, null, SelectEnglishGradeDialog.changeQuickRedirect, true, 22643,
                new Class[]{SelectEnglishGradeDialog.class, DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.getAction().onCallback("0", null);
    }
}
