/*
 * Opens this app's own listing in the app market when the web page asks. The input data and
 * callback are never used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.utils.MarketUtil;

import org.json.JSONObject;

public final class SettingsStarAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) {
        if (activity != null) {
            // The app is identified by its own package name, so no value from the page is needed.
            MarketUtil.INSTANCE.openAppInMarket(activity, activity.getPackageName());
        }
    }

}
