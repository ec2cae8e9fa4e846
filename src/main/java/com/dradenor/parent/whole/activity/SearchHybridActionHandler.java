/*
 * Routes an action call from a result page's hybrid web view to the matching WebAction from
 * HybridActionManager and runs it against the adapter's activity. Actions that need activity
 * results are first registered on the web view so results can reach them later. If running an
 * action throws a JSONException, its registration is removed again. The search-result action also
 * receives the current keyword and picture url, and runs only while the activity is valid and has
 * a search result.
 */
package com.dradenor.parent.whole.activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.ui.ActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.dradenor.parent.whole.web.actions.SearchResultMpvAction;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类注释：搜索Hybrid动作处理器
 */
public final class SearchHybridActionHandler implements HybridWebView.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchResultPagerAdapter adapter;
    public final NestedHybridWebView webView;

    public SearchHybridActionHandler(SearchResultPagerAdapter adapter, NestedHybridWebView webView) {
        this.adapter = adapter;
        this.webView = webView;
    }

    @Override
    public final void onAction(String action, JSONObject params, HybridWebView.ActionCallback jsCallback) {
        // The activity is read from the adapter on each call, so the action always targets the
        // adapter's current activity.
        AbstractSearchActivity activity = adapter.activity;
        if (PatchProxy.proxy(new Object[]{action, params, jsCallback}, this, changeQuickRedirect, false, 31226, new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        WebAction webAction = HybridActionManager.getInstance().getWebAction(webView, action);
        // For an unknown action name, nothing runs and the JS callback is never invoked.
        if (webAction == null) {
            return;
        }
        // Registration must come before onAction, so that a result arriving while the action is
        // still running can find it.
        if (webAction.isNeedOnActiviyResult) {
            webView.putAction(webAction);
        }
        try {
            if (webAction instanceof SearchResultMpvAction) {
                // When the activity is invalid or has no result yet, the action is skipped without
                // calling back the page.
                if (!ActivityHelper.isActivityInvalid(activity) && activity.searchResult != null) {
                    ((SearchResultMpvAction) webAction).setParam(activity.searchResult.keyword, activity.searchResult.picUrl);
                    webAction.onAction(activity, params, jsCallback);
                }
            } else {
                webAction.onAction(activity, params, jsCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Drops the failed action from the web view's result list, so later activity results
            // are not delivered to it.
            webView.allActivityResultActions().remove(webAction);
        }
    }
}
