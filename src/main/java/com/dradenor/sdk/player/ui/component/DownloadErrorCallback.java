/*
 * Handles a failed network request started by DownloadComponent. It resets the payment state so
 * that a later attempt starts clean, closes the loading indicator and logs the error text. The
 * state it clears is the component's payPending flag and the static isPaying and isFreeTrial flags
 * on BaseVipActivity, which PackageStatusCallback also writes.
 */
package com.dradenor.sdk.player.ui.component;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.ui.BaseVipActivity;

public final class DownloadErrorCallback extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final DownloadComponent downloadComponent;

    public DownloadErrorCallback(DownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        // When a patch is registered for this method id, PatchProxy reports isSupported and the
        // patched code runs instead of this body.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33875, new Class[]{NetError.class},
                Void.TYPE).isSupported) {
            return;
        }
        DownloadComponent component = downloadComponent;
        component.payPending = false;
        BaseVipActivity.isPaying = false;
        BaseVipActivity.isFreeTrial = false;
        component.toastUtil.dismissLoading();
        component.getLogger().info("onErrorResponse: " + error.getErrorCode().errorInfo);
    }
}
