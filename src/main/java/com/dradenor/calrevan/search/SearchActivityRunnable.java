/*
 * Wraps the search activity's layout update as a Runnable for whatever code schedules it.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchActivityRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractCalreVanActivity activity;

    public SearchActivityRunnable(AbstractCalreVanActivity calreVanActivity) {
        this.activity = calreVanActivity;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14861, new Class[0], Void.TYPE).isSupported) {
            AbstractCalreVanActivity calreVanActivity = this.activity;
            // Two patch checks run in turn, first the runnable's own and then the activity's
            // static accessor; if either is handled by a patch, updateLayout is not called.
            if (!PatchProxy.proxy(new Object[]{calreVanActivity}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14843, new Class[]{AbstractCalreVanActivity.class}, Void.TYPE).isSupported) {
                calreVanActivity.updateLayout();
            }
        }
    }
}
