/*
 * Resolves prefixed web method names to the plugin class that serves them. Every "imp_" name maps
 * to ImpPlugin and every "zybxd_" name maps to ZybxdPlugin, so one plugin class answers many
 * methods. The constructor fills a static map that all instances share, and findPlugin reads it
 * unless a hot-patch redirect handles the call.
 */
package com.dradenor.annotation.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.IPluginFinder;

import java.util.HashMap;

public final class ZYBPluginActionFinder_IMPL implements IPluginFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds thirteen entries: seven for ImpPlugin and six for ZybxdPlugin. Because the map is
	 * static, each new instance puts them again with the same values.
	 */
	private static final HashMap<String, String> actionCaches = new HashMap<>();
	private static final String ALLOW_MULTI_STR = "zybxd,false;imp,false;";
	
	public ZYBPluginActionFinder_IMPL() {
				actionCaches.put("imp_loginForDialog", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("zybxd_getAdShieldShakeSwitch", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("imp_openWxkf", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("zybxd_togoCheckTCapCha", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("imp_getuserinfo", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("imp_shareWxAppletCard", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("imp_forbidBack", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("zybxd_feedback", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("zybxd_pdfPreviewLottieAnim", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("imp_bindPhone", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
				actionCaches.put("zybxd_setAdShieldShakeSwitch", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("zybxd_feUpdateUserInfo", "com.dradenor.parent.activity.web.actions.plugin.ZybxdPlugin");
				actionCaches.put("imp_fullstatus", "com.dradenor.parent.activity.web.actions.plugin.ImpPlugin");
			}
	
	@Override
	public String findPlugin(String method) {
		// Robust's proxy returns a patched answer when an installed redirect supports this method.
		// Otherwise isSupported is false and the map is used.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 11014, new Class[]{String.class}, String.class);
		if (result.isSupported) {
            return (String) result.result;
        } else {
            // The key must match exactly: "imp_bindPhone" returns the ImpPlugin class name, while
            // "bindPhone" without its prefix returns null.
            return actionCaches.get(method);
        }
	}
}
