/*
 * Error listener for a network request: it logs the NetError and sets OverseasUtils.ipStatus to
 * -1. That value differs from the 1 and 2 that PopupStatusListener writes on a response.
 */
package com.dradenor.parent.utils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.Net.ErrorListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupErrorListener extends ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onErrorResponse(NetError e) {
        if(PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,30169, new Class[]{NetError.class}, Void.TYPE).isSupported){
            return;
        }
        OverseasUtils.logger.debug("onErrorResponse: e=" + e);
        // -1 marks a failed request, as opposed to a response that was received.
        OverseasUtils.ipStatus = -1;
    }
}
