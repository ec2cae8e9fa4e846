/*
 * Handles the two buttons of a storage permission prompt. The left button logs a cancel event and
 * reports false to the stored callback. The right button starts a runtime permission request for
 * the stored permissions, then logs a confirm event, and leaves the outcome to the handlers
 * attached to that request. Each logged event carries a "from" value of "6". Each step first asks
 * the patch proxy and runs its own body only when no patch handles the call.
 */
package com.dradenor.calrevan.utils;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;

import app.dialog.ToastUtil;
import app.net.errors.StatsLogger;
import ads.CallbackHandler;
import com.homework.handwriting.HandwritingActionCallback;
import com.yanzhenjie.permission.AndPermission;

public final class PermissionDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    /**
     * Receives the outcome: it is called directly with false on cancel, or passed on into
     * PermissionRequestCallback on confirm.
     */
    public final androidx.room.LambdaDispatcher callback;
    public final String[] permissions;

    public PermissionDialogListener(Activity activity, androidx.room.LambdaDispatcher function1, String[] strArr) {
        super();
        this.callback = function1;
        this.permissions = strArr;
        this.activity = activity;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Log the cancel click on the storage permission dialog
        StoragePermissionHelper helper = StoragePermissionHelper.INSTANCE;
        // Two nested proxy checks, one for the static entry point and one for the instance method,
        // guard the log; if either is handled, only the log is skipped, not the callback below.
        if (!PatchProxy.proxy(new Object[]{helper, new Integer(1), new Integer(6)}, null, StoragePermissionHelper.changeQuickRedirect, true, 16100, new Class[]{StoragePermissionHelper.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{new Integer(1), new Integer(6)}, helper, StoragePermissionHelper.changeQuickRedirect, false, 16096, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                StatsLogger.log("STORAGE_PERMISSION_CANCEL_CLICK", "from", String.valueOf(6));
            }
        }
        // Runs whenever this method's own first check is not handled, so a declined prompt reports
        // false.
        this.callback.invoke(false);
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Request the permissions, then log the confirm click
        StoragePermissionHelper helper = StoragePermissionHelper.INSTANCE;
        if (!PatchProxy.proxy(new Object[]{helper, this.permissions, this.activity, this.callback}, null, StoragePermissionHelper.changeQuickRedirect, true, 16101, new Class[]{StoragePermissionHelper.class, String[].class, Activity.class, Function1.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{this.permissions, this.activity, this.callback}, helper, StoragePermissionHelper.changeQuickRedirect, false, 16091, new Class[]{String[].class, Activity.class, Function1.class}, Void.TYPE).isSupported) {
                // The activity, callback and permissions are bundled so that both the grant
                // handler and the deny handler below receive the same context.
                PermissionRequestCallback requestCallback = new PermissionRequestCallback(this.activity, this.callback, this.permissions);
                if (!PatchProxy.proxy(new Object[]{this.activity, this.permissions, requestCallback}, null, EventUtils.changeQuickRedirect, true, 16193, new Class[]{Context.class, String[].class, EventUtils.TypedMarker.class}, Void.TYPE).isSupported) {
                    // start() launches the request; grant and deny results arrive later through
                    // onResult of the two wrappers, each built around the same requestCallback.
                    AndPermission.with(this.activity).runtime().permission(this.permissions).onGranted(new CallbackHandler(requestCallback)::onResult).onDenied(new HandwritingActionCallback(requestCallback, 1)::onResult).start();
                }
            }
        }
        // The confirm log is written after the request is started, and it still runs when a patch
        // handled the request block.
        if (!PatchProxy.proxy(new Object[]{helper, new Integer(1), new Integer(6)}, null, StoragePermissionHelper.changeQuickRedirect, true, 16102, new Class[]{StoragePermissionHelper.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{new Integer(1), new Integer(6)}, helper, StoragePermissionHelper.changeQuickRedirect, false, 16095, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                StatsLogger.log("STORAGE_PERMISSION_CONFIRM_CLICK", "from", String.valueOf(6));
            }
        }
    }
}
