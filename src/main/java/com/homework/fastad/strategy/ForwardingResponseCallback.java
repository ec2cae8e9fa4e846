/*
 * Forwards a network response, cast to AdQueueModel, to the wrapped ResponseCallback with no
 * logging and no SmartDropUtil update, unlike AdQueueResponseCallback. Two PatchProxy checks run
 * in turn, on the raw object and then on the cast model, and either can end the call.
 */
package com.homework.fastad.strategy;

import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdQueueModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForwardingResponseCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResponseCallback<AdQueueModel> callback;

    public ForwardingResponseCallback(ResponseCallback<AdQueueModel> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        Object p0 = o;
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 4216, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response that is not an AdQueueModel throws ClassCastException; null is forwarded as
        // is.
        AdQueueModel response = (AdQueueModel) p0;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4215, new Class[]{AdQueueModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback.onResponse(response);
    }
}
