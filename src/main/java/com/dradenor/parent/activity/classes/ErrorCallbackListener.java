/*
 * Adapts a Kotlin Function1 callback into a NetRequest error listener, passing each NetError to it
 * unless a redirect takes the call.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorCallbackListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Function1<NetError, Unit> onError;

    public ErrorCallbackListener(Function1<? super NetError, Unit> onError) {
        super();
        // The unchecked cast holds for calls, since a function taking any supertype of NetError
        // also accepts a NetError.
        this.onError = (Function1<NetError, Unit>) onError;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19826, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        Function1<NetError, Unit> callback = this.onError;
        // A null callback makes failures a no-op.
        if (callback != null) {
            callback.invoke(error);
        }
    }
}
