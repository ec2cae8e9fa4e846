/*
 * Network error listener whose onErrorResponse has an empty body, so a request failure triggers
 * nothing here.
 */
package com.dradenor.parent.activity.user.tab;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class ReadBadgeErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onErrorResponse(final NetError error) {
    }
}
