/*
 * Runnable that hides a ConstraintLayout Group when run, so it can be posted to a view or handler
 * to hide the group later.
 */
package com.dradenor.parent.activity.classes;

import android.view.View;
import androidx.constraintlayout.widget.Group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideGroupRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Group group;

    public HideGroupRunnable(Group group) {
        this.group = group;
    }

    @Override
    public final void run() {
        // When the redirect takes the call, the group keeps its current visibility.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View.GONE, so the group's members also stop taking layout space.
        this.group.setVisibility(View.GONE);
    }
}
