/*
 * Passes a failed request's error straight to the wrapped ResponseCallback, logging it at error
 * level first when it is not null. Unlike AdQueueErrorCallback, it holds no request and writes no
 * debug line. A null error is still forwarded.
 */
package com.homework.fastad.strategy;

import com.baidu.homework.common.net.NetError;
import com.homework.fastad.model.AdQueueModel;
import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForwardingErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResponseCallback<AdQueueModel> callback;

    public ForwardingErrorCallback(ResponseCallback<AdQueueModel> callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4217, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (netError != null) {
            AdLogger.errorLazy((kotlin.jvm.functions.Function0) new androidx.room.h(netError, 3));
        }
        this.callback.onError(netError);
    }
}
