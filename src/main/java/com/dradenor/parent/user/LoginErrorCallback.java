/*
 * Error listener for the captcha check request. Any network error resumes the waiting coroutine
 * with TRUE, the same value CaptchaCheckCallback uses when no captcha is needed, so a failed
 * request lets the caller go on.
 */
package com.dradenor.parent.user;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlinx.coroutines.CancellableContinuation;

public final class LoginErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CancellableContinuation continuation;

    public LoginErrorCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 29721, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The NetError contents are not inspected; every error gives the same result.
        this.continuation.resumeWith(Boolean.TRUE);
    }
}
