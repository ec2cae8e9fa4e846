/*
 * Handles a tap on the search feedback button. It logs a click event with the user id, search type
 * name and AB flag, builds the feedback page url and opens it as a web page. When a patch hook on
 * the activity is active, the url comes from that hook. Otherwise it is the feedback source url
 * plus fixed query parameters, with the current search keyword as sid.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.utils.SearchFeedbackSource;

import app.launch.SearchResultDecoder;
import tracking.Analytics;

/**
 * 类注释：搜索反馈按钮点击监听器
 */
public final class SearchFeedbackClickListener implements View.OnClickListener {
    public final boolean abTestEnabled;
    public final PicSearchActivity activity;

    public SearchFeedbackClickListener(PicSearchActivity activity, boolean abTestEnabled) {
        this.activity = activity;
        this.abTestEnabled = abTestEnabled;
    }

    @Override
    public final void onClick(View v) {
        // The AB flag is boxed as Byte 1 or 0 for the hook, although its declared parameter type
        // is boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(abTestEnabled ? (byte) 1 : (byte) 0), v}, activity, PicSearchActivity.changeQuickRedirect, false, 31169, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("PS_N37_1_2",
                "uid", String.valueOf(SearchResultDecoder.getUserIdLong()),
                "sourceType", activity.getSearchTypeName(),
                "wujieguowenanABtest", abTestEnabled ? "1" : "0",
                "page type", "old");

        String url;
        // When this hook is supported, its returned String is used as the url instead of the one
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], activity, AbstractSearchActivity.changeQuickRedirect, false, 30928, new Class[0], String.class);
        if (result.isSupported) {
            url = (String) result.result;
        } else {
            SearchResult searchResult = activity.searchResult;
            // With no search result, sid is empty and the url simply ends in "sid=".
            String sid = searchResult != null ? searchResult.keyword : "";
            // Only sid varies between calls; tid, searchPid and subjectId are fixed literals, and
            // the last two flags ask for a full-screen page without the native title bar.
            url = SearchFeedbackSource.ZYB_SEARCH_FEEDBACK_SOURCE.getUrl()
                    + "?tid=xxx&searchPid=yyy&subjectId=zzz&hideNativeTitleBar=1&ZybScreenFull=1&sid=" + sid;
        }
        SearchResultDecoder.openWebPage(activity, url);
    }
}
