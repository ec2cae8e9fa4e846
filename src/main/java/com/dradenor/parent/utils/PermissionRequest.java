/*
 * Bundles the requested permissions, the requesting activity and a Boolean callback as a
 * PermissionChecker.ResultHandler. Only the constructor that stores them is defined here.
 */
package com.dradenor.parent.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.Unit;

public final class PermissionRequest implements PermissionChecker.ResultHandler<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String[] permissions;
    public final Activity activity;
    public final kotlin.jvm.functions.Function1<Boolean, Unit> callback;

    public PermissionRequest(String[] permissions, Activity activity, kotlin.jvm.functions.Function1<? super Boolean, Unit> callback) {
        this.permissions = permissions;
        this.activity = activity;

        // The wildcard-typed callback is cast so it fits the Function1<Boolean, Unit> field.
        this.callback = (kotlin.jvm.functions.Function1<Boolean, Unit>) callback;
    }
}
