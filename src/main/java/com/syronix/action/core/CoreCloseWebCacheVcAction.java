package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** closeWebCacheVc: leaves the page; "level" 1 closes the screen at once, else back goes through the page's history. */
public class CoreCloseWebCacheVcAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof PageHost) {
            ((PageHost) activity).exitPage(params.optInt("level", 1));
        } else if (activity != null) {
            activity.finish();
        }
    }
}
