/*
 * Runnable that carries an activity, a content view and a cancel callback, and when run passes
 * them to showBottomDialogNow on the DialogManager. The arguments are fixed in final fields at
 * construction, so the show can happen later, wherever the Runnable is posted, with those same
 * values. The work is skipped when PatchProxy reports the call as handled.
 */
package com.dradenor.parent.utils.dialog;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.camera.DismissOnCancelListener;

/**
 * Shows the custom dialog through the controller when run.
 *
 * @see Runnable
 */
public final class ShowBottomDialogTask
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogManager controller;
    public final Activity activity;
    public final View view;
    public final DismissOnCancelListener callback;

    public ShowBottomDialogTask(
            final DialogManager controller, final Activity activity
            , final View view, final DismissOnCancelListener callback) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30446, new Class[0], Void.TYPE).isSupported) {
            controller.showBottomDialogNow(activity, view, callback);
        }
    }
}
