/*
 * Presenter for the city switching view. It holds a single city request and cancels and forgets it
 * when the view is cleared.
 */
package com.dradenor.parent.activity.practice.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import com.dradenor.parent.activity.practice.interfaces.SwitchCityView;

import com.android.volley.Request;

public final class SwitchCityPresenter extends BasePresenter<SwitchCityView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Request<?> cityRequest;

    @Override
    public final void clearView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearView();
        Request<?> request = this.cityRequest;
        if (request != null) {
            // The request is cancelled only if one was started. Nulling it afterwards makes a
            // repeated clearView a no-op for the request.
            request.cancel();
        }
        this.cityRequest = null;
    }
}
