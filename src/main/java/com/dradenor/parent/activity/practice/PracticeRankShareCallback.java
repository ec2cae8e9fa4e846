/*
 * DingShareHelper callback for the rank share screen. On success it records the share through
 * shareRankResult with this callback's constant, the same constant the result screen's callback
 * passes to trackShareRank.
 */
package com.dradenor.parent.activity.practice;

import app.share.DingShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeRankShareCallback implements DingShareHelper.ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeRankShareActivity activity;

    /**
     * Failure codes are dropped, so no log or message follows a failed share.
     */
    @Override // app.share.DingShareHelper.ShareCallback
    public void onFail(int i) {
    }

    public PracticeRankShareCallback(PracticeRankShareActivity practiceRankShareActivity) {
        this.activity = practiceRankShareActivity;
    }

    @Override // app.share.DingShareHelper.ShareCallback
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeRankShareActivity.shareRankResult(this.activity, 2131296814);
    }
}
