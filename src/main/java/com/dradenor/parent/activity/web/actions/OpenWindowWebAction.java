/*
 * Opens a page-supplied URL in a new ZybWebActivity for a result and tells the page when that
 * window returns. onAction resolves the URL through ApiConfig, may append hideTitle=1, saves the
 * callback and starts the activity with a fixed request code. onActivityResult then calls the
 * saved callback with an empty object.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.activity.web.WebUrlUtil;
import com.dradenor.parent.base.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenWindowWebAction extends WebAction {
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    //是否隐藏标题栏
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    /**
     * onActivityResult reacts only to this fixed value.
     */
    private static final int REQUEST_CODE = 2233;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each onAction and reused for the result, so a second window opened before the first
     * returns replaces the first callback.
     */
    private HybridWebView.JsCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26866, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws JSONException if "url" is missing, which happens before the callback is
        // stored.
        String url = ApiConfig.resolveUrl(jsonData.getString(ACTION_OPEN_WINDOW_PARAM_URL));
        this.callback = callback;
        // Only hideNav equal to 1 hides the title, by appending hideTitle=1 through
        // WebUrlUtil.appendParam. A missing hideNav defaults to 0, which opens the URL unchanged.
        if (jsonData.optInt(ACTION_PARAM_HIDE_NAV, 0) == 1) {
            activity.startActivityForResult(ZybWebActivity.createIntent(activity, WebUrlUtil.appendParam(url, "hideTitle", "1")), REQUEST_CODE);
        } else {
            activity.startActivityForResult(ZybWebActivity.createIntent(activity, url), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26867, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (callback != null) {
                // The page learns only that the window closed; resultCode and data are not passed
                // on.
                callback.call(new JSONObject());
            }
        }
    }
}
