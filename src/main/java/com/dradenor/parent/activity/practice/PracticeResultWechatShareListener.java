/*
 * WxShareHelper listener for the result share screen. On success it records the share through
 * trackShareRank with a constant that differs from the one the moments listener passes.
 */
package com.dradenor.parent.activity.practice;

import app.share.WxShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeResultWechatShareListener implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultShareActivity activity;

    /**
     * Failure codes are dropped, so no log or message follows a failed share.
     */
    @Override // app.share.WxShareHelper.ShareListener
    public void onFail(int i) {
    }

    public PracticeResultWechatShareListener(PracticeResultShareActivity practiceResultShareActivity) {
        this.activity = practiceResultShareActivity;
    }

    @Override // app.share.WxShareHelper.ShareListener
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeResultShareActivity.trackShareRank(this.activity, 2131296821);
    }
}
