/*
 * Keeps a small pool of preloaded search-page web views behind soft references, and caches a
 * preference-backed switch for the camera web view cache. preload adds at most one web view per
 * call while the pool holds fewer than poolSize entries. Each view is built on a
 * MutableContextWrapper around the application context, whose base context can be swapped later.
 * release destroys whatever views the pool still holds and then empties it.
 */
package com.dradenor.parent.whole.utils;

import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import app.AppHolder;
import app.prefs.PreferenceHelper;
import com.dradenor.parent.base.CommonPreference;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public final class WebViewCache {
    /**
     * Null until the first read, after which the preference value is kept for the rest of the
     * process, so later preference changes are not picked up.
     */
    public static Boolean cameraCacheEnabled = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Soft references let the garbage collector reclaim idle web views under memory pressure, but
     * the cleared entries still count toward poolSize until release clears the list.
     */
    public static final LinkedList<SoftReference<NestedHybridWebView>> pool = new LinkedList<>();
    public static final int poolSize = 2;

    public static boolean isCameraWebViewCacheEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31417, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cameraCacheEnabled == null) {
            cameraCacheEnabled = (Boolean) PreferenceHelper.getBoolean(CommonPreference.KEY_CAMERAWEBVIEWCACHE);
        }
        return cameraCacheEnabled;
    }

    public static void preload() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkedList<SoftReference<NestedHybridWebView>> linkedList = pool;
        // With an empty pool, two calls fill it and a third call does nothing.
        if (linkedList.size() < poolSize) {
            String url = SearchConstants.SEARCH_PAGE_URL;
            try {
                // If construction or loading throws, nothing is added and the pool size stays the
                // same.
                NestedHybridWebView webView = new NestedHybridWebView(new MutableContextWrapper(AppHolder.context), false);
                webView.setId(R.id.webview_destroy_id);
                // loadUrl is skipped when the new view already reports the search URL as its input
                // URL.
                if (!TextUtils.equals(webView.getInputUrl(), url)) {
                    webView.loadUrl(url);
                }
                linkedList.add(new SoftReference<>(webView));
            } catch (Exception e) {
                // Preloading is best effort
            }
        }
    }

    /** Lets the preloaded web views go (the camera left the search modes). */
    public static void release() {
        // Entries the collector has already cleared return null and are skipped, so destroy runs
        // only on views that are still alive.
        for (SoftReference<NestedHybridWebView> reference : pool) {
            NestedHybridWebView webView = reference.get();
            if (webView != null) {
                webView.destroy();
            }
        }
        pool.clear();
    }
}
