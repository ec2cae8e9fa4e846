package com.dradenor.imp.module.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.AdxAdExchange2;
import app.navigation.ImpNavigator;
import app.navigation.VoidCallback;

/**
 * Deferred callback that notifies the presenter about the given ad once navigation allows it.
 */
public final class AdNotifyTask implements VoidCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdxAdExchange2.ListItem item;
    public final AdClickHandler2 presenter;

    public AdNotifyTask(AdClickHandler2 adClickHandler2, AdxAdExchange2.ListItem listItem) {
        this.presenter = adClickHandler2;
        this.item = listItem;
    }

    @Override // app.navigation.VoidCallback
    public final void onDone() {
        // When the user is not logged in nothing is sent, and the notification is dropped rather than
        // queued.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17263, new Class[0], Void.TYPE).isSupported && ImpNavigator.INSTANCE.isLoggedIn()) {
            AdClickHandler2 adClickHandler2 = this.presenter;
            AdxAdExchange2.ListItem listItem = this.item;
            // A supported patch on this static hook replaces the submitZeroOrder call.
            if (!PatchProxy.proxy(new Object[]{adClickHandler2, listItem}, null, AdClickHandler2.changeQuickRedirect, true, 17260, new Class[]{AdClickHandler2.class, AdxAdExchange2.ListItem.class}, Void.TYPE).isSupported) {
                adClickHandler2.submitZeroOrder(listItem);
            }
        }
    }
}
