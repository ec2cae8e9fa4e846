/*
 * Response listener that first yields to a Robust patch and otherwise casts the response object to
 * WxExt. A non-null response of any other type makes the cast throw ClassCastException.
 */
package com.dradenor.imp.module.ad;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.WxExt;

public final class AdWxResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17273, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        WxExt wxExt = (WxExt) obj;
    }
}
