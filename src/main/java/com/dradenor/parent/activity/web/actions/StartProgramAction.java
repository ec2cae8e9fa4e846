/*
 * Lets a web page call WxShareUtil.startProgram with the "userName" and "programPath" strings from
 * its params; nothing is sent back through the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.utils.share.WxShareUtil;

import org.json.JSONObject;

public final class StartProgramAction extends WebAction {
    private static final String ACTION_PARAM_PROGRAMPATH = "programPath";
    private static final String ACTION_PARAM_USERNAME = "userName";
    public static final Companion Companion = new Companion();

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback actionCallback) {
        // Nothing happens when the activity or params is null. Missing keys are passed on as empty
        // strings rather than skipped.
        if (!(activity == null || params == null)) {
            String userName = params.optString("userName", "");
            String programPath = params.optString("programPath", "");
            new WxShareUtil().startProgram(activity, userName, programPath);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
