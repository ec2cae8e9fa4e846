/*
 * Receives the raw ad queue response, casts it to AdQueueModel, logs it through an AdCloseCallback
 * of type 0, gives a non-null response's bid request map to SmartDropUtil under this ad position's
 * type, and then forwards the response to the wrapped callback. The untyped onResponse runs two
 * PatchProxy checks in turn, the second on the cast value, and either can end the call.
 */
package com.homework.fastad.strategy;

import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdQueueModel;
import com.homework.alrato.util.AdLogger;
import com.homework.alrato.util.SmartDropUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdQueueResponseCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdQueueModel.Request request;
    public final AdPos adPos;
    public final ResponseCallback<AdQueueModel> callback;

    public AdQueueResponseCallback(AdQueueModel.Request request, AdPos adPos, ResponseCallback<AdQueueModel> callback) {
        this.request = request;
        this.adPos = adPos;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        Object p0 = o;
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 4210, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response that is not an AdQueueModel throws ClassCastException here; null passes
        // through.
        AdQueueModel response = (AdQueueModel) p0;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4209, new Class[]{AdQueueModel.class}, Void.TYPE).isSupported) {
            return;
        }
        AdLogger.debugLazy(new AdCloseCallback(0, this.request, response));
        // Only a non-null response updates SmartDropUtil, and adPos must then be non-null; a null
        // response still reaches callback.onResponse.
        if (response != null) {
            SmartDropUtil.updateResults(this.adPos.adType, response.bidReqMap);
        }
        this.callback.onResponse(response);
    }
}
