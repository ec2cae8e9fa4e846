/*
 * Click listener that hides the one text view given to its constructor, using GONE so the view
 * also stops taking layout space.
 */
package com.syronix.page.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideOnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final TextView textView;

    public HideOnClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // If a Robust patch in changeQuickRedirect handles this call, the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9526, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setVisibility(View.GONE);
    }
}
