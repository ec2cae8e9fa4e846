/*
 * Click listener that hides the TextView given at construction, whichever view was clicked.
 */
package com.syronix.common.web;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideViewOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TextView targetView;

    public HideViewOnClickListener(TextView textView) {
        this.targetView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed only to the patch hook; when the hook handles the call, the
        // target stays visible.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7118, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.GONE, so the view also gives up its layout space.
        this.targetView.setVisibility(View.GONE);
    }
}
