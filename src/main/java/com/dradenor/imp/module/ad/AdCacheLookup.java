/*
 * Reads and writes the shared activity-to-ad map. One method stores an ad item for an activity and
 * preloads its image with Glide. The other looks the item up and returns it only when it is
 * present and not flagged as having no ad. A Robust patch can replace both the outer lookup and
 * the inner map read.
 */
package com.dradenor.imp.module.ad;

import android.app.Activity;

import com.bumptech.glide.Glide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.ImpNaActivity;
import com.dradenor.imp.models.AdxAdExchange2;

public final class AdCacheLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AdxAdExchange2.ListItem getCachedAd(ImpNaActivity impNaActivity) {
        AdxAdExchange2.ListItem listItem;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{impNaActivity}, this, changeQuickRedirect, false, 17223, new Class[]{Activity.class}, AdxAdExchange2.ListItem.class);
        if (proxy.isSupported) {
            return (AdxAdExchange2.ListItem) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{impNaActivity}, this, changeQuickRedirect, false, 17227, new Class[]{Activity.class}, AdxAdExchange2.ListItem.class);
        if (proxy2.isSupported) {
            listItem = (AdxAdExchange2.ListItem) proxy2.result;
        } else {
            listItem = AdActivityCache.cache.get(impNaActivity);
        }
        // An ishavead value of "0" counts as no ad, so a stored item can still yield null; any
        // other value, null included, passes through.
        if (listItem == null || "0".equals(listItem.ishavead)) {
            return null;
        }
        return listItem;
    }

    /**
     * Keeps the retention ad of this page, which finish() then shows, and loads its image ahead.
     */
    public final void cacheAdImage(ImpNaActivity impNaActivity, AdxAdExchange2.ListItem item) {
        AdActivityCache.cache.put(impNaActivity, item);
        Glide.with(impNaActivity).load(item.img).preload();
    }
}
