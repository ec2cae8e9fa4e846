/*
 * Error listener that does nothing on failure: any NetError passed to it has no effect, and it has
 * no redirect check.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class SilentErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SilentErrorListener() {
        super();
    }

    @Override
    public final void onErrorResponse(NetError error) {
    }
}
