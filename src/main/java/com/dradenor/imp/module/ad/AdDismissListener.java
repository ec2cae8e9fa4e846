/*
 * Dismiss listener bound to one activity that drops that activity's entry from the shared ad
 * cache, so a later lookup for it returns null. A supported Robust patch skips the removal.
 */
package com.dradenor.imp.module.ad;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.imp.ImpNaActivity;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
    public final ImpNaActivity activity;

    public AdDismissListener(ImpNaActivity impNaActivity) {
        this.activity = impNaActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ImpNaActivity impNaActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{impNaActivity, dialogInterface}, null, AdCacheLookup.changeQuickRedirect, true, 17228, new Class[]{Activity.class, DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing an absent key changes nothing, so repeated dismissals do no harm.
        AdActivityCache.cache.remove(impNaActivity);
    }
}
