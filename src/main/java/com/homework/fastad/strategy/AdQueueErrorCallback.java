/*
 * Handles a failed ad queue request: it logs the request at debug level, logs the error at error
 * level only when one is present, and then hands the error, null or not, to the wrapped
 * ResponseCallback. PatchProxy can take over the whole call before any of this runs.
 */
package com.homework.fastad.strategy;

import com.homework.alrato.strategy.BranchSupplier;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdQueueModel;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdQueueErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdQueueModel.Request request;
    public final ResponseCallback<AdQueueModel> callback;

    public AdQueueErrorCallback(AdQueueModel.Request request, ResponseCallback<AdQueueModel> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4212, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging comes before forwarding, so the debug supplier reaches the logger even if
        // callback.onError later throws.
        AdLogger.debugLazy(new SwitchFunction0(this.request, 2));
        if (netError != null) {
            AdLogger.errorLazy((kotlin.jvm.functions.Function0) new BranchSupplier(netError, 1));
        }
        this.callback.onError(netError);
    }
}
