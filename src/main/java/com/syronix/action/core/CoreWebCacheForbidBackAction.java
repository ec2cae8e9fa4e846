/*
 * Handles a web page's request to block going back: when the hosting activity is a WebCachePage,
 * it reads the optional forbidBack flag (false when absent) and gives both the flag and the action
 * callback to that page.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.WebCachePage;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreWebCacheForbidBackAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback actionCallback) throws JSONException {
        if (activity == null || !(activity instanceof WebCachePage)) {
            return;
        }

        WebCachePage webCacheActivity = (WebCachePage) activity;
        boolean isForBack = jsonObject.optBoolean("forbidBack", false);
        webCacheActivity.setReturnCallback(actionCallback);
        webCacheActivity.setForbidBack(isForBack);
    }
}
