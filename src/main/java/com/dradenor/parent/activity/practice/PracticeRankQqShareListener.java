/*
 * Platform listener for the QQ share on the rank share screen. Completion records the share
 * through shareRankResult and shows a toast read from the activity's resources. An error logs a
 * SHARE_ERROR event tagged QQ and shows the error text. A cancel does nothing.
 */
package com.dradenor.parent.activity.practice;

import app.share.ShareHelper;
import app.adx.report.EventLogUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class PracticeRankQqShareListener extends ShareHelper.PlatformActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeRankShareActivity activity;

    public PracticeRankQqShareListener(PracticeRankShareActivity practiceRankShareActivity) {
        this.activity = practiceRankShareActivity;
    }

    /**
     * A cancelled share produces no log and no toast.
     */
    @Override // app.share.ShareHelper.PlatformActionListener
    public void onCancel() {
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeRankShareActivity practiceRankShareActivity = this.activity;
        PracticeRankShareActivity.shareRankResult(practiceRankShareActivity, 2131296816);
        // The success toast uses the same string resource that every ShareHelper listener shown
        // here uses.
        ToastUtils.showToast(practiceRankShareActivity.getResources().getString(2131820824));
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22431, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.logSimple("SHARE_ERROR", "QQ");
        // The error string from the share helper is shown to the user unchanged.
        ToastUtils.showToast(error);
    }
}
