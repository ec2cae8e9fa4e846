package com.dradenor.imp.module.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.AdxAdExchange2;
import app.navigation.ImpNavigator;
import app.navigation.VoidCallback;

/**
 * Deferred callback that loads the given ad through the presenter once navigation allows it.
 */
public final class AdLoadTask implements VoidCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdxAdExchange2.ListItem item;
    public final AdClickHandler2 presenter;

    public AdLoadTask(AdClickHandler2 adClickHandler2, AdxAdExchange2.ListItem listItem) {
        this.presenter = adClickHandler2;
        this.item = listItem;
    }

    @Override // app.navigation.VoidCallback
    public final void onDone() {
        // When the user is not logged in the callback does nothing, and the load is dropped rather than
        // retried.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17262, new Class[0], Void.TYPE).isSupported && ImpNavigator.INSTANCE.isLoggedIn()) {
            AdClickHandler2 adClickHandler2 = this.presenter;
            AdxAdExchange2.ListItem listItem = this.item;
            // The load goes through a static patch hook; a supported patch replaces the openItem
            // call.
            if (!PatchProxy.proxy(new Object[]{adClickHandler2, listItem}, null, AdClickHandler2.changeQuickRedirect, true, 17259, new Class[]{AdClickHandler2.class, AdxAdExchange2.ListItem.class}, Void.TYPE).isSupported) {
                adClickHandler2.openItem(listItem);
            }
        }
    }
}
