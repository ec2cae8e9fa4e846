/*
 * Handles the tap that chooses picking from a bottom sheet. It dismisses the sheet, then either
 * returns an empty result to the web view, opens the file picker, or asks for permissions first.
 * PickerPermissionCallback continues the pick once the request completes.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.PermissionHelper;

import ui.sheet.SheetDialogFactory;
import com.dradenor.permission.PermissionCheck;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class PhotoPickClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SheetDialogFactory controller;
    public final List items;
    public final HybridWebView webView;

    public PhotoPickClickListener(SheetDialogFactory controller, Activity activity, HybridWebView webView, List items) {
        this.controller = controller;
        this.activity = activity;
        this.webView = webView;
        this.items = items;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This check uses FileChooserHelper's redirect, so a patch there can take over the whole
        // click, including the sheet dismissal.
        Object[] objArr = {this.controller, this.activity, this.webView, this.items, view};
        ChangeQuickRedirect changeQuickRedirect = FileChooserHelper.changeQuickRedirect;
        Class[] clsArr = {SheetDialogFactory.class, Activity.class, HybridWebView.class, List.class, View.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 28294, clsArr, cls).isSupported) {
            return;
        }
        this.controller.dismissSheet();
        FileChooserHelper helper = FileChooserHelper.INSTANCE;
        // A second hook can replace everything after the dismissal, while the sheet stays closed.
        if (PatchProxy.proxy(new Object[]{this.activity, this.webView, this.items}, helper, FileChooserHelper.changeQuickRedirect, false, 28288,
                new Class[]{Activity.class, HybridWebView.class, List.class}, cls).isSupported) {
            return;
        }
        Collection collection = this.items;
        // A null or empty item list answers the web view with an empty result instead of opening
        // the picker.
        if (collection == null || collection.isEmpty()) {
            helper.returnEmptyResult(this.webView);
            return;
        }
        String[] permissions = PermissionHelper.PICKER_PERMISSIONS;
        // Passes a copy of the shared permission array, so the static array itself is never handed
        // to the check.
        if (PermissionCheck.hasPermissions(this.activity, Arrays.copyOf(permissions, permissions.length))) {
            helper.pickFiles(this.activity, this.items);
            return;
        }
        // Without the permissions, the request carries the activity, items and web view in a
        // callback so the pick can resume afterwards.
        PermissionHelper.requestPermissions(1, 6, this.activity, new PickerPermissionCallback(this.activity, this.items, this.webView));
    }
}
