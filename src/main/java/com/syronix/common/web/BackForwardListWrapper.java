/*
 * Thin wrapper over a platform back-forward list, created through wrap, that exposes the current
 * entry's index.
 */
package com.syronix.common.web;

import android.webkit.WebBackForwardList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BackForwardListWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WebBackForwardList backForwardList;

    /**
     * Returns null for a null list rather than an empty wrapper, so callers must null-check the
     * result; a patch hook may return its own result first.
     */
    public static BackForwardListWrapper wrap(WebBackForwardList webBackForwardList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webBackForwardList}, null, changeQuickRedirect, true, 6912, new Class[]{WebBackForwardList.class}, BackForwardListWrapper.class);
        if (result.isSupported) {
            return (BackForwardListWrapper) result.result;
        } else if (webBackForwardList == null) {
            return null;
        } else {
            BackForwardListWrapper backForwardListWrapper = new BackForwardListWrapper();
            backForwardListWrapper.backForwardList = webBackForwardList;
            return backForwardListWrapper;
        }
    }

    public final int getCurrentIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6914, new Class[0], Integer.TYPE);
        // Reads the index straight from the wrapped list, so backForwardList must already be set,
        // as wrap does.
        return result.isSupported ? (Integer) result.result : this.backForwardList.getCurrentIndex();
    }
}
