/*
 * Dialog builder that sets the right title icon to a fixed resource value with no click listener
 * and leaves inner-view customization empty; each method first passes its call to Robust's
 * PatchProxy, and when the proxy reports the call as supported, the patched result is used instead
 * of the body.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CloseIconDialogBuilder extends BaseDialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder
    public final BaseDialogBuilder setRightTitleIconAsClose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], BaseDialogBuilder.class);
        if (proxy.isSupported) {
            return (BaseDialogBuilder) proxy.result;
        }
        this.mRightTitleIconRes = 2131232552;
        // Clearing the listener drops any right-icon handler set earlier on this builder;
        // returning this keeps calls chainable.
        this.mRightTitleIconClickListener = null;
        return this;
    }

    @Override // com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder
    public final void customInnerModify(AlertController alertController, View inner) {
        if (PatchProxy.proxy(new Object[]{alertController, inner}, this, changeQuickRedirect, false, 1263, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
