/*
 * Task that ViewCountdownTimer.onFinish posts one second after the digits reach 00:00:00; it makes
 * the countdown container and label invisible. INVISIBLE keeps the views' layout space, so
 * surrounding views do not shift.
 */
package com.dradenor.parent.utils;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class HideViewsTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CountdownViewHolder holder;

    public HideViewsTask(CountdownViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CountdownViewHolder viewHolder = this.holder;
        // get() returns null once a view has been collected, so each view is checked before use.
        View view = viewHolder.containerView.get();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        TextView textView = viewHolder.labelView.get();
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
