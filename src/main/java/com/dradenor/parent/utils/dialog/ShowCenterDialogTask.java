/*
 * Runnable that carries an activity, a content view, a layout resource, a style resource and a
 * cancel listener, and when run passes them to showCenterDialogNow on the DialogManager. The
 * arguments are fixed in final fields at construction, so the show can happen later, wherever the
 * Runnable is posted, with exactly those values. The work is skipped when PatchProxy reports the
 * call as handled by a patch.
 */
package com.dradenor.parent.utils.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the dialog through the controller when run.
 *
 * @see Runnable
 */
public final class ShowCenterDialogTask
        implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogManager controller;
    public final Activity activity;
    public final View view;
    public final int layoutRes;
    public final int styleRes;
    public final DialogInterface.OnCancelListener cancelListener;

    public ShowCenterDialogTask(
            final DialogManager controller, final Activity activity
            , final View view, final int layoutRes, final int styleRes
            , final DialogInterface.OnCancelListener cancelListener) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
        this.layoutRes = layoutRes;
        this.styleRes = styleRes;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30442, new Class[0], Void.TYPE).isSupported) {
            controller.showCenterDialogNow(activity, view, layoutRes, styleRes, cancelListener);
        }
    }
}
