/*
 * Decides whether a Volley request belongs to a given activity by comparing the referent of the
 * request's WeakReference tag with that activity by identity. Requests that are untagged or tagged
 * any other way never match.
 */
package com.baidu.homework.common.net;

import com.android.volley.Request;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public final class RequestActivityChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZybBaseActivity activity;

    public RequestActivityChecker(ZybBaseActivity activity) {
        this.activity = activity;
    }

    public final boolean isTaggedWithActivity(Request<?> request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 338, new Class[]{Request.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (request.getTag() instanceof WeakReference) {
            try {
                // The comparison is by identity, so a different instance of the same activity
                // class does not match.
                if (((WeakReference) request.getTag()).get() == activity) {
                    return true;
                }
            } catch (ClassCastException e) {
                // The failure is logged with the request URL, and the method falls through to
                // false.
                NetRequest.logger.error("Request %s is not tagged with context", request.getUrl());
            }
        }
        return false;
    }
}
