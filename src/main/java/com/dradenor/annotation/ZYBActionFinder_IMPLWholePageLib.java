/*
 * Resolves a web-page method name, such as "closeLoad", to the fully qualified name of the action
 * class that handles it on the whole-page search screens. The constructor fills a static map that
 * all instances share, and findAction reads that map unless a hot-patch redirect answers first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLWholePageLib implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The map is static, so building a second instance puts the same eight pairs again,
	 * overwriting them with identical values.
	 */
	private static final HashMap<String, String> annoCaches = new HashMap<>();

	public ZYBActionFinder_IMPLWholePageLib() {
				annoCaches.put("goToFeedback", "com.dradenor.parent.whole.web.actions.GoToSearchResultFeedBackAction");
				annoCaches.put("removeHistory", "com.dradenor.parent.whole.web.actions.RemoveHistoryAction");
				annoCaches.put("loadSearchHistory", "com.dradenor.parent.whole.web.actions.LoadSearchHistoryAction");
				annoCaches.put("changeCollection", "com.dradenor.parent.whole.web.actions.ChangeCollectionAction");
				annoCaches.put("closeLoad", "com.dradenor.parent.whole.web.actions.CloseWaitingDialogAction");
				annoCaches.put("updateTid", "com.dradenor.parent.whole.web.actions.UpdateTidAction");
				annoCaches.put("searchResultMpv", "com.dradenor.parent.whole.web.actions.SearchResultMpvAction");
				annoCaches.put("toSearchResult", "com.dradenor.parent.whole.web.actions.ToSearchResultAction");
			}

	@Override
	public String findAction(String method) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 11012, new Class[]{String.class}, String.class);
		if (result.isSupported) {
            return (String) result.result;
        } else {
            // A name not registered above, or null, returns null.
            return annoCaches.get(method);
        }
	}
}
