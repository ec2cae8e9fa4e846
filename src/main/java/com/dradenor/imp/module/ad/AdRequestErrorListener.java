/*
 * Handles a failed ad request by toasting the server's error text, when there is any. It then
 * tells the click handler's ad marker to handle a click with an empty url and dismiss set to true.
 */
package com.dradenor.imp.module.ad;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.dialog.ToastUtil;

public final class AdRequestErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdClickHandler2 presenter;

    public AdRequestErrorListener(AdClickHandler2 adClickHandler2) {
        this.presenter = adClickHandler2;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 17268, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error skips the toast, but the marker call below still runs with dismiss true.
        if (netError != null) {
            NetErrorInfo errorInfo = netError.getErrorInfo();
            ToastUtil.showToast(errorInfo != null ? errorInfo.errorInfo : null);
        }
        this.presenter.getAdMarker().handleAdClick("", true);
    }
}
