/*
 * Dispatches a view click to one of two static handlers chosen by type, passing the stored target
 * and payload along with the clicked view. Type 0 routes to the bottom-button pay click, and any
 * other value routes to the photograph-interest item click.
 */
package com.dradenor.imp.widget;

import android.view.View;

import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.module.action.ImpModuleActionManager;
import com.dradenor.parent.activity.photograph.interest.PhotographInterestView;
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList;

import java.io.Serializable;

/**
 * ClassName: ClickAction
 */
public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Serializable payload;

    public ClickAction(int type,Serializable payload,Object target) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View boneView) {
        // The casts must match the type given at construction; a mismatched pair throws
        // ClassCastException only when the click arrives, not when the listener is built.
        switch (type) {
            case 0:
                BottomBtnWidget.forwardPayClick((ImpModuleActionManager) target, (ComponentItem)payload, boneView);
                break;
            default:
                PhotographInterestView.onItemClick((PhotographInterestView) target, (ParentMediaIndexList.ListItem) payload, boneView);
                break;
        }
    }

}
