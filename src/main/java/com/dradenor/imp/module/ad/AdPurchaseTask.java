package com.dradenor.imp.module.ad;

import com.dradenor.imp.models.AdxAdExchange2;
import app.navigation.ImpNavigator;
import app.navigation.VoidCallback;

/**
 * Deferred callback that buys the ad's sku through the presenter once the login it waited for has succeeded.
 */
public final class AdPurchaseTask implements VoidCallback {
    public final AdClickHandler2 presenter;
    public final AdxAdExchange2.ListItem item;

    public AdPurchaseTask(AdClickHandler2 adClickHandler2, AdxAdExchange2.ListItem listItem) {
        this.presenter = adClickHandler2;
        this.item = listItem;
    }

    @Override
    public void onDone() {
        // Without a login the purchase is dropped, as the other deferred ad callbacks do.
        if (ImpNavigator.INSTANCE.isLoggedIn()) {
            presenter.purchaseSku(presenter.getActivity(), item);
        }
    }
}
