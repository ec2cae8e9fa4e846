/*
 * Error listener whose onErrorResponse ignores every NetError, so a request given it drops
 * failures silently; it has no redirect check.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class NoopErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoopErrorListener() {
        super();
    }

    @Override
    public final void onErrorResponse(NetError error) {
    }
}
