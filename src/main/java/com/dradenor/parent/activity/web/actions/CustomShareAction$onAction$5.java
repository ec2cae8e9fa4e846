/*
 * Runs when a download finishes and posts a link through WxShareUtil with ShareType.TIMELINE,
 * using the outer action's webShareFile as the image and the stored text as the description.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.android.volley.l_2;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

public final class CustomShareAction$onAction$5 extends l_2.a_2<File> {
    final CustomShareAction outer;

    final Activity activity;

    final WxShareUtil wxShareUtil;

    final String shareText;

    final String shareTitle;

    final String shareUrl;

    CustomShareAction$onAction$5(CustomShareAction customShareAction, String shareTitle, String shareText, WxShareUtil wxShareUtil, Activity activity, String shareUrl) {
        this.outer = customShareAction;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.wxShareUtil = wxShareUtil;
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onResponse(File file) {
        String title;
        // When the title equals this one fixed string, the share text replaces it, so the same
        // text appears as both title and description.
        if ("作业帮口算".equals(this.shareTitle)) {
            title = this.shareText;
        } else {
            title = this.shareTitle;
        }
        this.wxShareUtil.sendUrlToWx(this.activity, WxShareUtil.ShareType.TIMELINE, title, this.shareText, this.outer.webShareFile, this.shareUrl);
    }
}
