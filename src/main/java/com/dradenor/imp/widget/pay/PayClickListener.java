/*
 * Forwards a click to the pay view's grade-dialog opener, passing the key info, action manager and
 * module manager that were fixed at construction.
 */
package com.dradenor.imp.widget.pay;

import android.view.View;

import com.dradenor.imp.models.KeyInfo;
import com.dradenor.imp.module.ModuleManager;
import com.dradenor.imp.module.action.ImpModuleActionManager;

/**
 * ClassName: PayClickListener
 */
public final class PayClickListener implements View.OnClickListener {
    public final ModuleManager listener;
    public final ImpModuleActionManager actionManager;
    public final KeyInfo keyInfo;

    /**
     * Parameter order differs from the field order: callers pass keyInfo first and the module
     * manager last.
     */
    public PayClickListener(KeyInfo keyInfo,ImpModuleActionManager actionManager,ModuleManager listener) {
        this.listener = listener;
        this.actionManager = actionManager;
        this.keyInfo = keyInfo;
    }

    @Override
    public final void onClick(View boneView) {
        KeyInfo keyInfo = this.keyInfo;
        ImpModuleActionManager actionManager = this.actionManager; ;
        ModuleManager listener = this.listener;
        ImpNaPayViewXiFu.openGradeDialogOnClick(listener, actionManager, keyInfo, boneView);

    }

}
