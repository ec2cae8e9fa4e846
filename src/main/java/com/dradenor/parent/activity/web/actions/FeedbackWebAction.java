/*
 * Lets a web page open the feedback screen: with a non-null activity and parameters, it logs a
 * GO_TO_UFO event tagged web, then passes two channel ids to UFOUtils.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.c.EventStat;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.utils.UFOUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.JsCallback listener) throws JSONException {
        if (activity != null && param != null) {
            EventStat.a("GO_TO_UFO", "f", "web");
            // Absent or non-numeric channel keys each default to 33192.
            UFOUtils.startUFO(activity,
                    param.optInt("feedback_channel", 33192),
                    param.optInt("faq_channel", 33192));
        }
    }
}
