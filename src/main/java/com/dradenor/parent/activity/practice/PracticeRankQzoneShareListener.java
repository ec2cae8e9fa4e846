/*
 * Platform listener for the Qzone share on the rank share screen. Completion records the share
 * through shareRankResult and shows a toast read from the activity's resources. An error logs a
 * SHARE_ERROR event tagged QZONE and shows the error text. A cancel does nothing.
 */
package com.dradenor.parent.activity.practice;

import app.share.ShareHelper;
import app.adx.report.EventLogUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class PracticeRankQzoneShareListener extends ShareHelper.PlatformActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeRankShareActivity activity;

    /**
     * A cancelled share produces no log and no toast.
     */
    @Override // app.share.ShareHelper.PlatformActionListener
    public void onCancel() {
    }

    public PracticeRankQzoneShareListener(PracticeRankShareActivity practiceRankShareActivity) {
        this.activity = practiceRankShareActivity;
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeRankShareActivity practiceRankShareActivity = this.activity;
        PracticeRankShareActivity.shareRankResult(practiceRankShareActivity, 2131296817);
        // The success toast uses the same string resource as the QQ listeners; only the constant
        // passed to shareRankResult differs.
        ToastUtils.showToast(practiceRankShareActivity.getResources().getString(2131820824));
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.logSimple("SHARE_ERROR", "QZONE");
        // The error string from the share helper is shown to the user unchanged.
        ToastUtils.showToast(error);
    }
}
