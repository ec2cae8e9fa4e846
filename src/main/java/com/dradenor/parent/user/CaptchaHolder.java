/*
 * Holds process-wide captcha session strings in static fields and bridges the callback-based
 * AuthApi check into a suspending call. checkCaptcha wraps the caller's continuation, passes it to
 * CaptchaCheckCallback and LoginErrorCallback, and returns either the Boolean outcome or the
 * suspended marker. The singleton instance holds no state of its own.
 */
package com.dradenor.parent.user;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

import login.AuthApi;

public final class CaptchaHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CaptchaHolder instance = new CaptchaHolder();
    /**
     * Mutable static strings shared by every user of this class, not by the instance.
     */
    public static String sessionToken = "";
    public static String sessionSecret = "";
    /** The ticket and random string of the last passed captcha, as the captcha page hands them back. */
    public static String ticket = "";
    public static String randomStr = "";

    public final Object checkCaptcha(ZybBaseActivity zybBaseActivity, String str, Continuation continuation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zybBaseActivity, str, continuation}, this, changeQuickRedirect, false, 29716, new Class[]{ZybBaseActivity.class, String.class, Continuation.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The continuation is intercepted so resumption is dispatched on the caller's dispatcher.
        // The wrapper must exist before the check starts, because both callbacks resume it.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // This links the wrapper to the caller's Job, so cancelling the coroutine cancels the
        // wait.
        cancellable.initCancellability();
        AuthApi.getInstance().check(zybBaseActivity, str, new CaptchaCheckCallback(zybBaseActivity, cancellable), new LoginErrorCallback(cancellable));
        // If a callback already resumed synchronously, this is the Boolean outcome; otherwise it
        // is COROUTINE_SUSPENDED and the coroutine resumes later.
        Object outcome = cancellable.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return outcome;
    }
}
