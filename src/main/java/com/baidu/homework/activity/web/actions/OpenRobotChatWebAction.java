/*
 * Builds a chat page url from the request and opens it. A full web address is cut to the part
 * after ".com", the result goes through Config.getWebViewUrl, and log-source parameters are added
 * from the "fr" value. Fixed flags for hiding the title bars are appended, and the url passes
 * through getWebViewUrl again before LiveHelper.openUrl opens it. The callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.dradenor.parent.base.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenRobotChatWebAction extends WebAction {
    public static final String INPUT_URL = "url";
    public static final String INPUT_FR = "fr";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        String responseUrl = jsonObject.optString(INPUT_URL);

        String format;
        if ((responseUrl.startsWith("http") || responseUrl.startsWith("https")) && responseUrl.contains(".com")) {
            format = responseUrl.substring(responseUrl.indexOf(".com"), responseUrl.length());
            format = format.replace(".com", "");
        } else {
            // A value that is not an http address, or has no ".com", is used unchanged, ""
            // included.
            format = responseUrl;
        }
        format = Config.getWebViewUrl(format);
        format = WorkEventUtils.appendLogPath(format, "ori_course_zx_sell_", jsonObject.optString(INPUT_FR), "", "in_course_zx_sell_", "");
        format += "&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1";
        format = Config.getWebViewUrl(format);
        // Nothing opens when the final url is empty.
        if (!TextUtils.isEmpty(format)) {
            LiveHelper.openUrl(activity, format);
        }

    }
}
