/*
 * Adds nothing to AdCardHolder and only passes the activity, container and click handler to its
 * constructor.
 */
package com.dradenor.imp.module.ad;

import android.widget.FrameLayout;

import com.dradenor.imp.ImpNaActivity;

public final class AdModuleView extends AdCardHolder {
    public AdModuleView(ImpNaActivity impNaActivity, FrameLayout frameLayout, AdClickHandler adClickHandler) {
        super(impNaActivity, frameLayout, adClickHandler);
    }
}
