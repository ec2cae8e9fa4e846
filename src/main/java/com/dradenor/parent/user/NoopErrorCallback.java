/*
 * Error listener for network requests that ignores every error, so a failure has no effect on the
 * caller.
 */
package com.dradenor.parent.user;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class NoopErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public void onErrorResponse(NetError netError) {
    }
}
