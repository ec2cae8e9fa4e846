/*
 * Subclass of InputBase that overrides only getParams and toString, each behind a PatchProxy
 * check.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Input without extra parameters; its string form is the request URL.
 */
public final class UrlParamsInput extends InputBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Map<String, Object> getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275,
                new Class[0], Map.class);
        // A new empty map is returned on each call, so callers can fill it without affecting later
        // calls.
        return proxyResult.isSupported ? (Map<String, Object>) proxyResult.result : new HashMap();
    }

    @Override
    public final String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276,
                new Class[0], String.class);
        // Concatenating with "" turns a null __url into the string "null" instead of throwing.
        return proxyResult.isSupported ? (String) proxyResult.result : "" + __url;
    }
}
