/*
 * Helpers for hosting web pages in live screens. setupWebView wires a HybridWebView in two ways:
 * each action the page raises is resolved through the router into a WebAction and run against the
 * activity, and the page title is handed to a callback once a load finishes. normalizeUrl and
 * appendQueryParam shape URLs before they are loaded. Network images stay blocked from setup until
 * the first page-finished event turns them back on.
 */
package com.baidu.homework.activity.live.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.base.BaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PageUrlRecorder;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.helper.LiveUrlBuilder;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.router.RouteFunction;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebUtils {

    public static void setupWebView(final BaseActivity activity, final HybridWebView webView, final ResultCallback<String> callback) {
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Images stay off until onPageFinished below turns them on again, so a page that never
        // reports finishing keeps network images blocked.
        webView.getSettings().settings.setBlockNetworkImage(true); // 加载期间阻止加载网络图片，提升加载速度
        webView.addActionListener(new HybridWebView.ActionListener() {

            @Override
            public void onAction(String s, final JSONObject jsonObject, HybridWebView.ActionCallback actionCallback) {
                // The action name reaches the router under the INPUT_ACTION key, and the router
                // picks which WebAction comes back. A failed lookup is logged and leaves action
                // null, so that page action is dropped without any reply.
                Bundle arguments = new Bundle();
                arguments.putString("INPUT_ACTION", s);
                WebAction action = null;
                try {
                    action = (WebAction) LiveBaseActivity.createRouteObject(RouteFunction.WEBACTIONMANAGER, arguments);
                } catch (Exception e) {
                    LegacyLogHelper.logError(e.getMessage(), e);
                }
                if (action != null) {
                    try {
                        // The action is registered with the activity for results before it runs, in the same order
                        // for every call.
                        activity.registerResultAction(action);
                        JSONObject json = null;
                        // A null payload from the page is replaced with an empty object, so
                        // actions can read fields without checking for null.
                        if (jsonObject == null) {
                            json = new JSONObject();
                        } else {
                            json = jsonObject;
                        }
                        // The generic ActionCallback is passed on as a JsCallback. A JSONException
                        // thrown by the action is logged and not rethrown, so the page gets no
                        // error reply from here.
                        action.onAction(activity, json, (HybridWebView.JsCallback) actionCallback);
                    } catch (JSONException e) {
                        LegacyLogHelper.logError(e.getMessage(), e);
                    }
                }
            }
        });
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView view, String s) {
                webView.getSettings().settings.setBlockNetworkImage(false); // 加载完成后恢复加载网络图片
                // The title is reported only when it is non-empty and a callback was given, so an
                // untitled page produces no call.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    if (callback != null) {
                        callback.callback(view.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s2) {

            }
        });

    }

    /**
     * Builds the web URL through LiveUrlBuilder and records the result with PageUrlRecorder before
     * returning it.
     */
    public static String normalizeUrl(final String url) {
        String ret = LiveUrlBuilder.buildWebUrl(url);
        PageUrlRecorder.record(ret);
        return ret;
    }

    public static String appendQueryParam(String url, String k, String v) {
        // Nothing is appended when the key or the value is empty, and the value is added as given,
        // with no URL encoding. Example: url "a?x=1", k "y", v "2" gives "a?x=1&y=2", while url
        // "a" gives "a?y=2".
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            if (url.contains("?")) {
                url += "&" + k + "=" + v;
            } else {
                url += "?" + k + "=" + v;
            }
        }
        return url;
    }

}
