/*
 * Binds one component item and its action manager to a view, so that a click forwards both, with
 * the clicked view, to AbsHotAreaModule's hot area data click handler; the constructor takes the
 * item first and the manager second.
 */
package com.dradenor.imp.module;

import android.view.View;

import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.module.action.ImpModuleActionManager;

public final class HotAreaClickListener implements View.OnClickListener {
    public final ImpModuleActionManager actionManager;
    public final ComponentItem componentItem;

    public HotAreaClickListener(ComponentItem componentItem, ImpModuleActionManager impModuleActionManager) {
        this.actionManager = impModuleActionManager;
        this.componentItem = componentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AbsHotAreaModule.onHotAreaDataClick(this.actionManager, this.componentItem, view);
    }
}
