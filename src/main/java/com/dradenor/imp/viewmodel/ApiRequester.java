package com.dradenor.imp.viewmodel;

import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import coroutines.Continuation;

import suspending.SuspendLambda;

import net.rentarex.ApiClient;

public final class ApiRequester {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ApiClient repo = new ApiClient();

    /**
     * If a patch is installed for this method the patched result is returned as is and the client
     * is never called.
     */
    public final Object request(InputBase input, ResponseListener listener, ErrorListener errorListener, SuspendLambda continuation) {
        Object[] objArr = {input, listener, errorListener, continuation};
        // The class array declares the last argument as Continuation, so a patch sees the lambda
        // through that type.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 17417, new Class[]{InputBase.class, ResponseListener.class, ErrorListener.class, Continuation.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The returned value comes straight from fetchData, possibly a suspend marker rather than
        // data.
        return repo.fetchData(input, listener, errorListener, continuation);
    }
}
