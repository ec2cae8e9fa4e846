/*
 * Finishes the activity that hosts the web page as soon as the page asks; the input and the
 * callback go unused.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭页面action
 */

public class SaleCloseWebPageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        // No reply is sent to the page before finishing.
        activity.finish();
    }

}
