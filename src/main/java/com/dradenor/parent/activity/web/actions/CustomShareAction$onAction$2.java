/*
 * Runs when a download finishes and shares through WxShareUtil with ShareType.SESSION. When
 * miniProgramData is set it sends a mini-program card built from that data; otherwise it sends a
 * web link from the stored title, text and URL. Either way the image passed along is the outer
 * action's webShareFile, read when the response arrives.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.android.volley.l_2;
import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

public final class CustomShareAction$onAction$2 extends l_2.a_2<File> {
    final CustomShareAction outer;

    final Activity activity;

    final WxShareUtil wxShareUtil;
    final WxMiniProgramData miniProgramData;
    final String shareText;

    final String shareTitle;

    final String shareUrl;

    CustomShareAction$onAction$2(CustomShareAction customShareAction, WxMiniProgramData wxMiniProgramData, WxShareUtil wxShareUtil, Activity activity, String shareTitle, String shareText, String shareUrl) {
        this.outer = customShareAction;
        this.miniProgramData = wxMiniProgramData;
        this.wxShareUtil = wxShareUtil;
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onResponse(File file) {
        if (this.miniProgramData != null) {
            // On this branch the mini-program's own title, description and URL are used, and the
            // shareTitle, shareText and shareUrl fields are ignored.
            this.wxShareUtil.sendMiniProgramToWx(this.activity, WxShareUtil.ShareType.SESSION, this.miniProgramData.title, this.miniProgramData.description, this.outer.webShareFile, this.miniProgramData.webpageUrl, this.miniProgramData.userName, this.miniProgramData.path, this.miniProgramData.withShareTicket);
        } else {
            this.wxShareUtil.sendUrlToWx(this.activity, WxShareUtil.ShareType.SESSION, this.shareTitle, this.shareText, this.outer.webShareFile, this.shareUrl);
        }
    }
}
