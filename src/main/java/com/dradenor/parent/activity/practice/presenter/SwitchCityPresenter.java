package com.dradenor.parent.activity.practice.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import com.dradenor.parent.activity.practice.interfaces.SwitchCityView;

import app.chapter.RequestHolderBase;

/**
 * Presenter for switching city; it owns a single city request for the life of the attached view.
 */
public final class SwitchCityPresenter extends BasePresenter<SwitchCityView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RequestHolderBase cityRequest;

    @Override
    public final void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        RequestHolderBase requestHolderBase = this.cityRequest;
        if (requestHolderBase != null) {
            requestHolderBase.cancel();
        }
        // After detach the field is always null, so the method can be called again without
        // cancelling twice.
        this.cityRequest = null;
    }
}
