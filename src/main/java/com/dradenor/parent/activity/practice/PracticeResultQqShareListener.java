/*
 * Platform listener for the QQ share on the result share screen. Completion records the share
 * through trackShareRank and shows a toast read from the activity's resources. An error logs a
 * SHARE_ERROR event tagged QQ and shows the error text. A cancel does nothing.
 */
package com.dradenor.parent.activity.practice;

import app.share.ShareHelper;
import app.adx.report.EventLogUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class PracticeResultQqShareListener extends ShareHelper.PlatformActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultShareActivity activity;

    public PracticeResultQqShareListener(PracticeResultShareActivity practiceResultShareActivity) {
        this.activity = practiceResultShareActivity;
    }

    /**
     * A cancelled share produces no log and no toast.
     */
    @Override // app.share.ShareHelper.PlatformActionListener
    public void onCancel() {
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeResultShareActivity practiceResultShareActivity = this.activity;
        PracticeResultShareActivity.trackShareRank(practiceResultShareActivity, 2131296816);
        // The success toast uses the same string resource as the rank-screen listeners, so
        // changing that resource changes the toast on both screens.
        ToastUtils.showToast(practiceResultShareActivity.getResources().getString(2131820824));
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.logSimple("SHARE_ERROR", "QQ");
        // The error string from the share helper is shown to the user unchanged.
        ToastUtils.showToast(error);
    }
}
