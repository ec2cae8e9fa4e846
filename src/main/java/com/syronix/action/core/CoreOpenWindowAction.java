/*
 * Builds an explicit intent for the web screen class the app provider names, puts in the URL and
 * any title, and starts it from the calling activity.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.uri.HybridParams;
import hybrid.BaseAppProvider;
import hybrid.HybridConfigManager;

/**
 * core_openWindow: opens "pageUrl" (with its "title", where given) in a new page of the app's web
 * screen, the one the app's provider names.
 */
public class CoreOpenWindowAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // Nothing here calls the callback, so every early return leaves the page without an
        // answer.
        if (activity == null || params == null) {
            return;
        }
        String url = params.optString("pageUrl");
        BaseAppProvider provider = HybridConfigManager.getInstance().getAppProvider();
        // optString returns an empty string for a missing key, so an absent pageUrl stops here
        // just as a missing provider does.
        if (TextUtils.isEmpty(url) || provider == null) {
            return;
        }
        // The class name is resolved in the calling activity's package.
        Intent intent = new Intent().setClassName(activity, provider.getWebActivityName());
        intent.putExtra(HybridParams.EXTRA_URL, url);
        String title = params.optString("title");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(HybridParams.EXTRA_TITLE, title);
        }
        activity.startActivity(intent);
    }
}
