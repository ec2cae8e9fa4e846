/*
 * Network error callback whose handler has an empty body, so any error delivered to it produces no
 * toast, log or state change.
 */
package com.dradenor.imp.module.ad;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class AdEmptyErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
    }
}
