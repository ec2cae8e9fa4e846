/*
 * Bundles the activity, outcome callback and requested permissions for one storage permission
 * request, so the grant and deny handlers share them; it declares no methods of its own.
 */
package com.dradenor.calrevan.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public final class PermissionRequestCallback implements EventUtils.TypedMarker<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String[] permissions;
    public final Activity activity;
    public final androidx.room.LambdaDispatcher callback;

    public PermissionRequestCallback(Activity activity, androidx.room.LambdaDispatcher function1, String[] strArr) {
        super();
        this.permissions = strArr;
        this.activity = activity;
        this.callback = function1;
    }
}
