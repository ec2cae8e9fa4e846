/*
 * Supplies string values through one IAdxCallBack held in a static field shared by every caller.
 * Each getter first lets the patch redirect answer; otherwise it runs initCallback, which asks
 * ServiceLocator for the service only while the field is still null. getAdxExtra returns the
 * callback's app key, and getAdxId and getAdxToken return an empty string.
 */
package adx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.adx.IAdxCallBack;

import locator.ServiceLocator;

public final class AdxManager {

	public static IAdxCallBack callback;

	public static ChangeQuickRedirect changeQuickRedirect;

	public static final AdxManager INSTANCE = new AdxManager();

	public final void initCallback() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27847, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A lookup that returns null leaves the field null, so the next getter asks ServiceLocator
		// again.
		if (callback == null) {
			callback = ServiceLocator.getService(IAdxCallBack.class);
		}
	}

	public final String getAdxId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27850, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		initCallback();
		return "";
	}

	public final String getAdxToken() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27851, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		initCallback();
		return "";
	}

	public final String getAdxExtra() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27852, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		initCallback();
		IAdxCallBack iAdxCallBack = callback;
		if (iAdxCallBack != null) {
			String str = iAdxCallBack.getAppKey();
			// A missing callback and a null key both end in the empty string, so this path never
			// returns null.
			if (str != null) {
				return str;
			}
		}
		return "";
	}
}
