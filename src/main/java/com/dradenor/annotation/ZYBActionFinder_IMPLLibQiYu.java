/*
 * Maps web action names to the fully qualified names of their handler classes, using a static
 * table filled by the constructor.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLibQiYu implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Each instance re-puts the same three entries into the shared static map, so extra instances
     * leave it unchanged.
     */
    public ZYBActionFinder_IMPLLibQiYu() {
        annoCaches.put("recordUserBehavior", "com.dradenor.parent.qiyu.actions.RecordUserBehaviorAction");
        annoCaches.put("sendQYCommodityInfo", "com.dradenor.parent.qiyu.actions.SendQYCommodityInfoAction");
        annoCaches.put("openQiyuService", "com.dradenor.parent.qiyu.actions.OpenQiyuServiceAction");
    }

    @Override
    public String findAction(String action) {
        // A runtime patch may answer first; when it reports support, its result replaces the
        // lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 10580, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlisted names yield null.
        return annoCaches.get(action);
    }
}
