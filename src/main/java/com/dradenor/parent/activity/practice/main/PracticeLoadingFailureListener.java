/*
 * Error listener for a PracticeLoadingActivity request that turns any NetError into the activity's
 * network-failure message.
 */
package com.dradenor.parent.activity.practice.main;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeLoadingFailureListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeLoadingActivity activity;

    public PracticeLoadingFailureListener(PracticeLoadingActivity practiceLoadingActivity) {
        this.activity = practiceLoadingActivity;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 22965, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only when no patch claims the call; the error's details are dropped, and
        // forwardError gets the activity and the message.
        PracticeLoadingActivity.forwardError(this.activity, "网络不给力哦~");
    }
}
