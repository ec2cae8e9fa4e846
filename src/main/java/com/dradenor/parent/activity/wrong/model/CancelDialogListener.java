/*
 * A dialog cancel listener that serves two targets, chosen by kind. Kind 0 treats the target as a
 * WrongBookPreviewModel and marks it finished, so a pending add-to-notebook response is ignored.
 * Any other kind treats the target as an ActivityEventListener and cancels its activity's task
 * controller.
 */
package com.dradenor.parent.activity.wrong.model;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dialog.DialogCallbacks;

import recycler.callback.ActivityEventListener;

import app.media.Marker;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        // The target must match the kind, or the cast throws ClassCastException when the dialog is
        // cancelled.
        switch (kind) {
            case 0:
                WrongBookPreviewModel wrongBookPreviewModel = (WrongBookPreviewModel) target;
                wrongBookPreviewModel.finished = true;
                return;
            default:
                ActivityEventListener activityEventListener = (ActivityEventListener) target;
                // Two patch-proxy checks, one on DialogCallbacks and one on the listener, may
                // handle the cancel first and skip the task cancellation.
                if (PatchProxy.proxy(new Object[]{activityEventListener, dialogInterface}, null, DialogCallbacks.changeQuickRedirect, true, 11814, new Class[]{Marker.class, DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[0], activityEventListener, ActivityEventListener.changeQuickRedirect, false, 11589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activityEventListener.activity.taskController.cancel();
                return;
        }
    }
}
