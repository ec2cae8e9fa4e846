/*
 * WxShareHelper listener for the rank share screen. On success it records the share through
 * shareRankResult with a constant that differs from the one the moments listener passes.
 */
package com.dradenor.parent.activity.practice;

import app.share.WxShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeRankWechatShareListener implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeRankShareActivity activity;

    /**
     * Failure codes are dropped, so no log or message follows a failed share.
     */
    @Override // app.share.WxShareHelper.ShareListener
    public void onFail(int i) {
    }

    public PracticeRankWechatShareListener(PracticeRankShareActivity practiceRankShareActivity) {
        this.activity = practiceRankShareActivity;
    }

    @Override // app.share.WxShareHelper.ShareListener
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeRankShareActivity.shareRankResult(this.activity, 2131296821);
    }
}
