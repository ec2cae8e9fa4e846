/*
 * Web action that shows or hides the title bar of a TitleActivity host. An is_hide of 0, or a
 * missing key, shows the bar, and any other value hides it; other activities ignore the request.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.base.TitleActivity;

import org.json.JSONObject;

public class CommonHideTitleBarAction extends WebAction {

    private static final String INPUT_IS_HIDE = "is_hide";

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        int isHide = params.optInt(INPUT_IS_HIDE);
        if(activity instanceof TitleActivity) {
            ((TitleActivity) activity).setTitleVisible(isHide == 0);
        }
    }
}
