/*
 * Handles a successful chapter-selection request for the sync-exercise chapter dialog by closing
 * the waiting indicator and the dialog, then reporting the dialog's selected item and position to
 * the dialog's listener. The response value goes only to the patch check; the selection that is
 * forwarded comes from the dialog's own fields.
 */
package com.dradenor.parent.activity.photograph.syncexercises;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.Chapterselection;

import app.dialog.ToastUtil;

public final class PhotographSyncExecChapterResponseListener extends NetRequest.ResponseListener<Chapterselection> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ToastUtil loadingDialog;
    public final PhotographSyncExecChapterDialog chapterDialog;

    public PhotographSyncExecChapterResponseListener(ToastUtil loadingDialog, PhotographSyncExecChapterDialog chapterDialog) {
        this.loadingDialog = loadingDialog;
        this.chapterDialog = chapterDialog;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public void onResponse(Chapterselection response) {
        // If a patch reports the call as supported, the patch has handled the response and nothing
        // below runs.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22031, new Class[]{Chapterselection.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadingDialog.dismissWaitingDialog();
        PhotographSyncExecChapterDialog chapterDialog = this.chapterDialog;
        // The dialog is dismissed before the listener runs, and selectedItem and currentPosition
        // are read after dismiss(), so the listener receives whatever values they hold at that
        // point.
        chapterDialog.dismiss();
        PhotographSyncExecChapterDialog.OnChapterSelectListener chapterSelectListener = chapterDialog.chapterSelectListener;
        // With no listener set, the dialog still closes, but the selection is not reported
        // anywhere.
        if (chapterSelectListener != null) {
            chapterSelectListener.onChapterSelected(chapterDialog.selectedItem, chapterDialog.currentPosition);
        }
    }
}
