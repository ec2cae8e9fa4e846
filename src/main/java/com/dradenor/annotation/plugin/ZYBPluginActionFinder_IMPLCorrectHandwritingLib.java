/*
 * Maps the single handwriting method name "practice_jumpToCorrect" to its plugin class. The pair
 * is stored in a static map at construction and read in findPlugin, unless a hot-patch redirect
 * returns a result first.
 */
package com.dradenor.annotation.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.IPluginFinder;

import java.util.HashMap;

final public class ZYBPluginActionFinder_IMPLCorrectHandwritingLib implements IPluginFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final HashMap<String, String> actionCaches = new HashMap<>();
	private static final String ALLOW_MULTI_STR = "practice,true;";
	
	public ZYBPluginActionFinder_IMPLCorrectHandwritingLib() {
		actionCaches.put("practice_jumpToCorrect", "com.syronix.action.HandwritingPlugin");
	}
	
	@Override
	public String findPlugin(String method) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 11015, new Class[]{String.class}, String.class);
		if (result.isSupported) {
            return (String) result.result;
        } else {
            // Any other name, including "practice" on its own, returns null.
            return actionCaches.get(method);
        }
	}
}
