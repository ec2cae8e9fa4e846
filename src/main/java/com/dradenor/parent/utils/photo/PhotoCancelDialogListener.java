/*
 * Passes a dialog cancel, for example from the back key or a touch outside a cancelable dialog, to
 * a CameraUploadAction.IAction by calling its onAction with no arguments.
 */
package com.dradenor.parent.utils.photo;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.activity.web.actions.CameraUploadAction;

public final class PhotoCancelDialogListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraUploadAction.IAction action;

    public PhotoCancelDialogListener(CameraUploadAction.IAction uploadAction) {
        this.action = uploadAction;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 30562, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // action has no null check, so the constructor must receive a non-null action, or any
        // cancel will throw here.
        this.action.onAction();
    }
}
