/*
 * Success callback for the captcha check started by CaptchaHolder. It decides from the returned
 * record whether a captcha page must be shown and resumes the waiting coroutine with the outcome.
 * TRUE means the caller may continue, and FALSE means the captcha page was opened instead.
 */
package com.dradenor.parent.user;

import android.text.TextUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.passport.CheckTCapChaActivity;

import app.account.ItemRecord;

import callback.ResultCallback;

import app.adx.report.EventLogUtils;

import kotlinx.coroutines.CancellableContinuation;

public final class CaptchaCheckCallback<ResultType> implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZybBaseActivity activity;
    /**
     * Resumed exactly once by onCheck, which completes the suspended checkCaptcha call.
     */
    public final CancellableContinuation continuation;

    public CaptchaCheckCallback(ZybBaseActivity activity, CancellableContinuation continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29720, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is cast to ItemRecord, so any other type throws ClassCastException.
        onCheck((ItemRecord) obj);
    }

    private final void onCheck(ItemRecord itemRecord) {
        if (PatchProxy.proxy(new Object[]{itemRecord}, this, changeQuickRedirect, false, 29719, new Class[]{ItemRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = itemRecord.endIndex;
        String str = itemRecord.tag;
        // For example, endIndex 0 or an empty tag resumes with TRUE and no page opens; endIndex 3
        // with a non-empty tag goes on to open the captcha page.
        if (i <= 0 || TextUtils.isEmpty(str)) {
            this.continuation.resumeWith(Boolean.TRUE);
            return;
        }
        EventLogUtils.logParams("EL4_001");
        this.activity.startActivity(CheckTCapChaActivity.createIntent(this.activity, str));
        // Passing 0 and 0 turns off the transition animation for the captcha page.
        this.activity.overridePendingTransition(0, 0);
        // FALSE tells the suspended caller that the captcha page took over and it should not go
        // on.
        this.continuation.resumeWith(Boolean.FALSE);
    }
}
