package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** hybridResume: the page asks its screen to run it again after hybridPause. */
public class CoreHybridResumeWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof PageHost) {
            ((PageHost) activity).resumeHybrid();
        }
    }
}
