package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

/** blockimage: the page's network images stop loading ("block" 1, the default) or load again (0). */
public class CoreBlockImageWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        HybridWebView webView = callback.getWebview();
        if (webView != null) {
            webView.getSystemWebView().getSettings().setBlockNetworkImage(params.optInt("block", 1) == 1);
        }
    }
}
