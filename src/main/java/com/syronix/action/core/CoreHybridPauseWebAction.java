package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** hybridPause: the page asks its screen to pause it (timers, scripts, media). */
public class CoreHybridPauseWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof PageHost) {
            ((PageHost) activity).pauseHybrid();
        }
    }
}
