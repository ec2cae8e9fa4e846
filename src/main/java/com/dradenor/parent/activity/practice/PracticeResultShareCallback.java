/*
 * DingShareHelper callback for the result share screen. On success it records the share through
 * trackShareRank with the same constant the rank screen's callback passes to shareRankResult.
 */
package com.dradenor.parent.activity.practice;

import app.share.DingShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeResultShareCallback implements DingShareHelper.ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultShareActivity activity;

    /**
     * Failure codes are dropped, so no log or message follows a failed share.
     */
    @Override // app.share.DingShareHelper.ShareCallback
    public void onFail(int i) {
    }

    public PracticeResultShareCallback(PracticeResultShareActivity practiceResultShareActivity) {
        this.activity = practiceResultShareActivity;
    }

    @Override // app.share.DingShareHelper.ShareCallback
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeResultShareActivity.trackShareRank(this.activity, 2131296814);
    }
}
