/*
 * Maps a web action name to the fully qualified class name of the handler that serves it, through
 * the IActionFinder lookup interface. The constructor fills a static table, and findAction reads
 * it after first letting an installed patch redirect answer; names not in the table give null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCorrectHandwritingLib implements WebActionContainer.IActionFinder {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Static, so every instance shares one table; building another instance only rewrites the same
	 * entry with the same value.
	 */
	private static final HashMap<String, String> annoCaches = new HashMap<String, String>();

	public ZYBActionFinder_IMPLCorrectHandwritingLib() {
		annoCaches.put("app_zyb_HandwritingFeedback", "com.baidu.homework.activity.web.actions.ZybHandwritingFeedbackAction");
	}

	@Override
	public String findAction(String actionName) {
		// When an installed redirect supports this call, its result replaces the table lookup.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 6677, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			return annoCaches.get(actionName);
		}
	}

}
