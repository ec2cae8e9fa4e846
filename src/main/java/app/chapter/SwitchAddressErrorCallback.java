/*
 * Error listener for the SwitchCityPresenter's request. The error passes this listener's patch
 * check and then the presenter's. When neither is patched, the presenter's view is fetched but no
 * method on it is called, so the NetError goes nowhere unless a patch handles it.
 */
package app.chapter;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.interfaces.SwitchCityView;
import com.dradenor.parent.activity.practice.presenter.SwitchCityPresenter;

public final class SwitchAddressErrorCallback extends NetRequest.ErrorListener {

    public final SwitchCityPresenter delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchAddressErrorCallback(SwitchCityPresenter switchAddressPresenter) {
        this.delegate = switchAddressPresenter;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23293, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        SwitchCityPresenter presenter = this.delegate;
        // When a patch on the presenter reports a supported result, it replaces this step
        // entirely.
        if (!PatchProxy.proxy(new Object[]{netError}, presenter, SwitchCityPresenter.changeQuickRedirect, false, 23311, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // The error is not passed on to the callback.
            SwitchCityView callback = presenter.view;
        }
    }
}
