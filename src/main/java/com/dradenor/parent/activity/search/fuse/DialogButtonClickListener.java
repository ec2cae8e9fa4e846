/*
 * Button handler for a confirmation dialog on the correction screen. The left button only closes
 * the dialog. The right button clears every correction mark on the page, submits the now empty
 * correction, refreshes the empty state and then closes the dialog.
 */
package com.dradenor.parent.activity.search.fuse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.widget.HomeworkCorrectPage;
import app.dialog.ToastUtil;

public final class DialogButtonClickListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HomeworkCorrectActivity activity;

    public DialogButtonClickListener(HomeworkCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnLeftButtonClick() {
        // A patch that handles this call also takes over closing the dialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.getDialogUtil().dismissDialog();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeworkCorrectActivity activity = this.activity;
        // Clears all corrections unless a patch takes over either hook
        if (!PatchProxy.proxy(new Object[]{activity}, null, HomeworkCorrectActivity.changeQuickRedirect, true, 24244,
                new Class[]{HomeworkCorrectActivity.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[0], activity, HomeworkCorrectActivity.changeQuickRedirect, false, 24227,
                new Class[0], Void.TYPE).isSupported) {
            // Clears the marks, then submits the cleared correction (as an inner submit, with no
            // type or source), then refreshes the empty state.
            HomeworkCorrectPage mCorrectPage = activity.getResultPage().getMCorrectPage();
            // Without a correction page nothing is cleared, but the submission and refresh still
            // run.
            if (mCorrectPage != null) {
                mCorrectPage.clearAll();
            }
            activity.submitManualCorrection("", "", true);
            activity.refreshEmptyState();
        }
        // Runs even when a patch has taken over the clearing, so the dialog closes in every
        // non-patched case.
        activity.getDialogUtil().dismissDialog();
    }
}
