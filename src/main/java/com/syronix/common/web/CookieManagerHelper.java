/*
 * Process-wide helper over the platform CookieManager: one lazily created instance reads and
 * writes cookies, flushes them and turns on cookie acceptance. It keeps no cookie state of its
 * own; its methods forward to CookieManager.getInstance().
 */
package com.syronix.common.web;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CookieManagerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CookieManagerHelper cookieManagerInstance;

    public static CookieManagerHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6891, new Class[0], CookieManagerHelper.class);
        if (result.isSupported) {
            return (CookieManagerHelper) result.result;
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both creating one.
        if (cookieManagerInstance == null) {
            synchronized (CookieManagerHelper.class) {
                if (cookieManagerInstance == null) {
                    cookieManagerInstance = new CookieManagerHelper();
                }
            }
        }
        return cookieManagerInstance;
    }

    public final String getCookie2(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6902, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cookie = CookieManager.getInstance().getCookie(str);
        // An empty or null cookie string comes back as null, so callers test for null only.
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }
        return cookie;
    }

    public final synchronized void enableAcceptCookies() {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 6895, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from CookieManager here is swallowed, so the caller gets no sign that
        // acceptance was not turned on.
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized on the helper like enableAcceptCookies, so the two never run at once through
     * this instance.
     */
    public final synchronized void setCookie2(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 6898, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager.getInstance().setCookie(str, str2);
    }

    /** Writes the cookies set so far out to storage, as the router viewer does before a page loads. */
    public final void flush() {
        CookieManager.getInstance().flush();
    }
}
