/*
 * Opens a screen chosen by a web page: it reads two channel ids and a type, picks an Intent from
 * d_2 by type, logs a GO_TO_UFO event, and starts that Intent carrying both channels.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.c.EventStat;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.ufosdk.d_2;

import org.json.JSONObject;

public class ShowUfoAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.i listener) {
        int feedbackChannel = param.optInt("feedbackChannel");
        int faqChannel = param.optInt("faqChannel");
        int type = param.optInt("type"); //未知类型按0处理
        // optInt yields 0 for absent keys, so nothing happens unless both channels are given and
        // non-zero.
        if (feedbackChannel != 0 && faqChannel != 0) {
            Intent intent;
            switch (type) {
                case 1:
                    intent = d_2.d(activity);
                    break;
                case 2:
                    intent = d_2.c(activity);
                    break;
                case 0:
                default:
                    intent = d_2.b(activity);
            }
            EventStat.a("GO_TO_UFO", "f", "web");
            // The extra keys are snake_case, unlike the camelCase keys read from the parameters.
            intent.putExtra("feedback_channel", feedbackChannel);
            intent.putExtra("faq_channel", faqChannel);
            activity.startActivity(intent);
        }
    }
}
