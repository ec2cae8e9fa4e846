/*
 * Network response listener that, unless a Robust hook takes over the call, casts the response to
 * parentUserReadBadge; a response of any other type throws ClassCastException.
 */
package com.dradenor.parent.activity.user.tab;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.parentUserReadBadge;

public final class ReadBadgeCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResponse(final Object t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 25881, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        final parentUserReadBadge badge = (parentUserReadBadge) t;

    }
}
