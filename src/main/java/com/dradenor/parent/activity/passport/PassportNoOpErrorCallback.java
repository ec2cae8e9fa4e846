/*
 * Network error listener for requests whose failures need no handling; onErrorResponse returns
 * without touching the error.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;

public final class PassportNoOpErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onErrorResponse(NetError netError) {
        // Errors are ignored
    }
}
