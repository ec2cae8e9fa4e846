/*
 * Reads the numeric type from the page payload, defaulting to -1 when absent, and tests whether it
 * equals ANSWER_PAGE_START_TIME while the host is a PracticeMainActivity; the callback is not
 * used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;

import org.json.JSONObject;

public final class NoticeAction extends WebAction {
    
    public static final Companion Companion = new Companion();
    public static final int ANSWER_PAGE_START_TIME = 1;
    
    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback cb) {
        // Stays null when the payload is null, so the check below is skipped instead of unboxing
        // null.
        Integer type = null;
        if(object != null) {
            type = object.optInt("type", -1);
        }
        if (type != null && type == ANSWER_PAGE_START_TIME) {
            if (activity instanceof PracticeMainActivity) {
                // nop
            }
        }
    }

    public static final class Companion {
        private Companion() { }
    }
}
