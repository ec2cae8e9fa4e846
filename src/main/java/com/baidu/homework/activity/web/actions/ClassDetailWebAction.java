/*
 * Web action that, when the params contain courseId, reads courseDetailUrl (an empty string when
 * absent) and passes it to StringUtils.checkUrl. Nothing is sent back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;

import org.json.JSONObject;

public class ClassDetailWebAction extends WebAction {
    private static final String ACTION_COURSE_ID = "courseId";
    private static final String ACTION_COURSEURL = "courseDetailUrl";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if(params.has(ACTION_COURSE_ID)) {
            int courseId = params.optInt(ACTION_COURSE_ID);
            String courseDetailUrl = params.optString(ACTION_COURSEURL, "");
            StringUtils.checkUrl(courseDetailUrl);
        }

    }
}
