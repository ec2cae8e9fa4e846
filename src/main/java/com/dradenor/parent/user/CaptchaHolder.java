package com.dradenor.parent.user;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import fy.i;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import login.AuthApi;

import vy.k_2;

public final class CaptchaHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CaptchaHolder instance = new CaptchaHolder();
    public static String sessionToken = "";
    public static String sessionSecret = "";

    public final Object checkCaptcha(ZybBaseActivity zybBaseActivity, String str, i continuation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zybBaseActivity, str, continuation}, this, changeQuickRedirect, false, 29716, new Class[]{ZybBaseActivity.class, String.class, ey.e_2.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        k_2 cancellable = new k_2<>(1, ui.d.l(continuation));
        cancellable.r();
        AuthApi.getInstance().check(zybBaseActivity, str, new CaptchaCheckCallback<>(zybBaseActivity, cancellable), new LoginErrorCallback(cancellable));
        Object outcome = cancellable.q();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return outcome;
    }
}
