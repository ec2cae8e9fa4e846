/*
 * Hands a successful SwitchAddress response to the SwitchCityView held by a SwitchCityPresenter.
 * onResponse casts the untyped result and calls handleResponse, which runs the presenter's success
 * handling in place and calls switchCitySuccess on its view. Four patch checks sit on this path,
 * two for the listener and two for the presenter, and the first supported one stops delivery.
 */
package app.chapter;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.SwitchAddress;
import com.dradenor.parent.activity.practice.interfaces.SwitchCityView;
import com.dradenor.parent.activity.practice.presenter.SwitchCityPresenter;

public final class SwitchAddressSuccessCallback extends NetRequest.ResponseListener {

    public final SwitchCityPresenter delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchAddressSuccessCallback(SwitchCityPresenter switchAddressPresenter) {
        this.delegate = switchAddressPresenter;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23292, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response that is not a SwitchAddress throws ClassCastException, while null passes
        // through to switchCitySuccess.
        handleResponse((SwitchAddress) obj);
    }

    private final void handleResponse(SwitchAddress switchAddress) {
        if (PatchProxy.proxy(new Object[]{switchAddress}, this, changeQuickRedirect, false, 23291, new Class[]{SwitchAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        SwitchCityPresenter presenter = this.delegate;
        // The presenter's own response handling, in its untyped and typed form, each open to a patch.
        if (!PatchProxy.proxy(new Object[]{switchAddress}, presenter, SwitchCityPresenter.changeQuickRedirect, false, 23312, new Class[]{Object.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[]{switchAddress}, presenter, SwitchCityPresenter.changeQuickRedirect, false, 23310, new Class[]{SwitchAddress.class}, Void.TYPE).isSupported) {
            // The view is read when the response arrives, so if the presenter holds no view at
            // that point, the response is dropped.
            SwitchCityView callback = presenter.view;
            if (callback != null) {
                callback.switchCitySuccess(switchAddress);
            }
        }
    }
}
