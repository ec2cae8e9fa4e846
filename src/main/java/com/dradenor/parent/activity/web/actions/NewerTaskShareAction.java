/*
 * Opens the share screen for an arithmetic card image sent by the page. It reads a base64 image
 * and an activity id from the payload and, when an image is present, starts
 * ShareArithmeticBookActivity with a custom enter animation.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.share.ShareArithmeticBookActivity;

import org.json.JSONObject;

/**
 * 分享口算题卡
 **/
public final class NewerTaskShareAction extends WebAction {
    
    public static final String INPUT_IMAGE_BASE64 = "imgBase64";  // 图片内容
    public static final String INPUT_ACTIVITY_ID = "activityId";  // 活动id
    
    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback ignored) {
        if (activity == null || object == null) {
            return;
        }
        String imgBase64 = object.optString(INPUT_IMAGE_BASE64);
        String activityId = object.optString(INPUT_ACTIVITY_ID);
        // Only the image is required; an absent activityId is passed on as an empty string.
        if (!StringUtils.isEmpty(imgBase64)) {
            activity.startActivity(ShareArithmeticBookActivity.Companion.createIntent(
                    activity, imgBase64, activityId));
            // Called right after startActivity so it applies to that launch; 0 means the outgoing
            // screen gets no exit animation.
            activity.overridePendingTransition(R.anim.progressive_activity_in, 0);
        }
    }
    
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() { }
    }
}
