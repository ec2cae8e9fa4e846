/*
 * Passes the page's swipe-back request on to its screen when that screen is a PageHost.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** saleChangeBackGestureStatus: "toStatus" 1 turns the page's swipe back on, else off. */
public class CoreChangeBackGestureStatusAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        // Other activities ignore the call. A missing toStatus counts as 1, which disables
        // nothing.
        if (activity instanceof PageHost) {
            ((PageHost) activity).setSwapBackDisabled(params.optInt("toStatus", 1) != 1);
        }
    }
}
