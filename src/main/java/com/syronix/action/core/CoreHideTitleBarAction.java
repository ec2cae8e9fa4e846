package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** commonHideTitleBar: hides the screen's title bar ("hide" 1, the default) or shows it again (0). */
public class CoreHideTitleBarAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof PageHost) {
            ((PageHost) activity).hideTitleBar(params.optInt("hide", 1) == 1);
        }
    }
}
