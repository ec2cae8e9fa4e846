/*
 * Logs the error text of a failed request for DownloadComponent and changes no state, unlike
 * DownloadErrorCallback, which also resets the payment flags.
 */
package com.dradenor.sdk.player.ui.component;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorLogCallback extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final DownloadComponent downloadComponent;

    public ErrorLogCallback(DownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33878, new Class[]{NetError.class},
                Void.TYPE).isSupported) {
            return;
        }
        // error.getErrorCode() is dereferenced without a check, so the listener expects a NetError
        // that carries an error code.
        downloadComponent.getLogger().info("onErrorResponse: " + error.getErrorCode().errorInfo);
    }
}
