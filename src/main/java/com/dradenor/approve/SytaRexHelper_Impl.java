/*
 * Adapts the one-key login calls to the QuickLogin SDK singleton and keeps their settings in one
 * LoginConfig: business id, prefetch timeout, pre-check URL and the login switch. Most methods
 * first offer the call to PatchProxy under this class's hook. They then offer the same step under
 * LoginConfig's hook and run the SDK call only if neither handles it. Each asynchronous step
 * builds a listener around the caller's callback and passes it to prefetchMobileNumber, getToken
 * or onePass. The Jiguang-named methods wrap their callbacks and delegate to the one-key methods.
 */
package com.dradenor.approve;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;

import onepass.Redirectable;
import onekey.MediaScanner;

import analytics.Analytics;

import sytarex.LoginConfig;
import sytarex.OneKeyJTokenListener;
import sytarex.SytaRexListener;
import sytarex.OneKeyPreLoginListener;
import sytarex.OneKeyPreTokenListener;
import sytarex.OneKeyBindTokenListener;
import sytarex.OneKeyRegisterTokenListener;

import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nis.quicklogin.QuickLogin;
import com.dradenor.parent.base.ProxyApplication;

import AppHolder.AppContextHolder;

/**
 * The carrier one-key login over NetEase QuickLogin; it also serves the login pages' one-key calls
 * (JiguangLoginHelper, as JiguangApproveUtil looks it up), handing each one to the same SDK step.
 */
public class SytaRexHelper_Impl implements SytaRexHelper, JiguangLoginHelper {
    /**
     * This is the hook field that PatchProxy.proxy reads to decide whether a patch runs in place
     * of a method body of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This logger is used only by isUseSytaRex, to record its verdict.
     */
    private static final Logger2 log = Logger2.getLogger("NeteaseYiDunLogin");
    /**
     * Typed as Redirectable but every method casts it to LoginConfig, so it must stay a
     * LoginConfig.
     */
    private final Redirectable mOneKeySdk = new LoginConfig();

    @Override
    public void oneKeyInit(Context context, String str, OneKeyRequestCallback oneKeyRequestCallback) {
        Object[] objArr = {context, str, oneKeyRequestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class, String.class, OneKeyRequestCallback.class};
        Class cls = Void.TYPE;
        // The body runs only when no patch takes the call; the inner check repeats this for the
        // matching LoginConfig step.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11136, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{context, str, oneKeyRequestCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11149, new Class[]{Context.class, String.class, OneKeyRequestCallback.class}, cls).isSupported) {
                boolean debug = AppContextHolder.isDebug();
                // The flag is boxed as a Byte for the hook, and the SDK's debug mode follows
                // AppContextHolder.isDebug().
                if (!PatchProxy.proxy(new Object[]{new Byte((byte) (debug ? 1 : 0))}, loginConfig, LoginConfig.changeQuickRedirect, false, 11156, new Class[]{Boolean.TYPE}, cls).isSupported) {
                    QuickLogin.getInstance().setDebugMode(debug);
                }
                // The timeout and pre-check URL are read from LoginConfig here, so values given
                // earlier through setTimeoutPreLogin and setPreCheckUrl reach the SDK before init
                // runs.
                QuickLogin.getInstance().setPrefetchNumberTotalTimeout(loginConfig.preLoginTimeout);
                QuickLogin.getInstance().setPreCheckUrl(loginConfig.preCheckUrl);
                loginConfig.businessId = str;
                // Report how long the SDK init took
                String[] strArr = new String[2];
                strArr[0] = "initTime";
                // The clock is read just around init, so initTime counts only the init call, in
                // milliseconds; readings of 1000 and 1250 log "250".
                long currentTimeMillis = System.currentTimeMillis();
                QuickLogin.getInstance().init(context, str);
                strArr[1] = String.valueOf(System.currentTimeMillis() - currentTimeMillis);
                Analytics.logEvent("GHI_001", strArr);
                // Reports code 0 and an empty message as soon as init returns; a null callback is
                // allowed and is skipped.
                if (oneKeyRequestCallback != null) {
                    oneKeyRequestCallback.onResult(0, "");
                }
            }
        }
    }

    @Override
    public boolean isUseSytaRex(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11138, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The value starts false, so an exception from checkEnabled leaves the answer false. An
        // exception from the network check instead keeps the checkEnabled value.
        boolean z = false;
        try {
            z = MediaScanner.checkEnabled(context);
            Redirectable appConstants = this.mOneKeySdk;
            // LoginConfig's hook is checked on mOneKeySdk without a cast; a patch result, when
            // supported, replaces the SDK's network check.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, appConstants, LoginConfig.changeQuickRedirect, false, 11160, new Class[]{Context.class}, Integer.TYPE);
            int intValue = proxy2.isSupported ? ((Integer) proxy2.result).intValue() : QuickLogin.getInstance().checkNetWork(context);
            // Only network results 1, 2 and 3 count. With checkEnabled true, a network result of 0
            // gives false and 3 gives true.
            z &= intValue == 1 || intValue == 2 || intValue == 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2 logger2 = log;
        logger2.info("isUseSuYanLogin checkVerifyEnable = " + z);
        return z;
    }

    @Override
    public int getOperateType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class};
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11139, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
        // Here cls is Integer.TYPE, so LoginConfig's hook is asked for an int result too.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, loginConfig, LoginConfig.changeQuickRedirect, false, 11155, new Class[]{Context.class}, cls);
        if (proxy2.isSupported) {
            return ((Integer) proxy2.result).intValue();
        }
        // Map the SDK's network check result to the operator type
        int checkNetWork = QuickLogin.getInstance().checkNetWork(context);
        // Codes are reordered: network 2 gives 1, 3 gives 2, 1 gives 3, and anything else, such as
        // 0 or 4, gives 0.
        if (2 == checkNetWork) {
            return 1;
        }
        if (3 == checkNetWork) {
            return 2;
        }
        if (1 == checkNetWork) {
            return 3;
        }
        return 0;
    }

    @Override
    public void clearPreLoginCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11137, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // The cache is cleared under the application context from AppContextHolder, not under
            // any caller's context.
            android.app.Application application = AppContextHolder.application;
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{application}, loginConfig, LoginConfig.changeQuickRedirect, false, 11154, new Class[]{Context.class}, Void.TYPE).isSupported) {
                QuickLogin.getInstance().clearScripCache(application);
            }
        }
    }

    @Override
    public void preLogin(Context context, OneKeyCallback oneKeyCallback) {
        Object[] objArr = {context, oneKeyCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class, OneKeyCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11140, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{context, oneKeyCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11150, new Class[]{Context.class, OneKeyCallback.class}, cls).isSupported) {
                long currentTimeMillis = System.currentTimeMillis();
                // The listener is built with LoginConfig, the start time, the context and the
                // callback, and the prefetch outcome goes to that listener.
                QuickLogin.getInstance().prefetchMobileNumber(new OneKeyPreLoginListener(loginConfig, currentTimeMillis, context, oneKeyCallback));
            }
        }
    }

    @Override
    public void preGetToken(OneKeyCallback oneKeyCallback) {
        Object[] objArr = {oneKeyCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {OneKeyCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11141, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{oneKeyCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11151, new Class[]{OneKeyCallback.class}, cls).isSupported) {
                long currentTimeMillis = System.currentTimeMillis();
                // Unlike preLogin, this listener gets only the start time and the callback, with
                // no LoginConfig or context.
                QuickLogin.getInstance().getToken(new OneKeyPreTokenListener(currentTimeMillis, oneKeyCallback));
            }
        }
    }

    @Override
    public void loginAuth(Context context, OneKeyCallback oneKeyCallback, String str) {
        Object[] objArr = {context, oneKeyCallback, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class, OneKeyCallback.class, String.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11142, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{context, oneKeyCallback, str}, loginConfig, LoginConfig.changeQuickRedirect, false, 11153, new Class[]{Context.class, OneKeyCallback.class, String.class}, cls).isSupported) {
                long currentTimeMillis = System.currentTimeMillis();
                // When loginEnabled is false no onePass call is made, so oneKeyCallback is not
                // called on this path; the start time is read either way.
                if (loginConfig.loginEnabled) {
                    QuickLogin.getInstance().onePass(new SytaRexListener(loginConfig, context, oneKeyCallback, str, currentTimeMillis));
                }
            }
        }
    }

    @Override
    public void getJToken(OneKeyCallback oneKeyCallback) {
        Object[] objArr = {oneKeyCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {OneKeyCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11143, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{oneKeyCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11152, new Class[]{OneKeyCallback.class}, cls).isSupported) {
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the same onePass step as loginAuth, but skips the loginEnabled check and
                // builds a listener with only the start time and the callback.
                QuickLogin.getInstance().onePass(new OneKeyJTokenListener(currentTimeMillis, oneKeyCallback));
            }
        }
    }

    @Override
    public void userOneKeyBind(Context context, OneKeyBindCallback oneKeyBindCallback) {
        Object[] objArr = {context, oneKeyBindCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class, OneKeyBindCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11145, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{context, oneKeyBindCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11158, new Class[]{Context.class, OneKeyBindCallback.class}, cls).isSupported) {
                // Starts onePass with a bind listener; unlike the login steps, no start time is
                // taken here.
                QuickLogin.getInstance().onePass(new OneKeyBindTokenListener(loginConfig, context, oneKeyBindCallback));
            }
        }
    }

    @Override
    public void oneKeyOauthReg(Context context, String str, String str2, String str3, Sex sex, OneKeyBindCallback oneKeyBindCallback) {
        Object[] objArr = {context, str, str2, str3, sex, oneKeyBindCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Context.class, String.class, String.class, String.class, Sex.class, OneKeyBindCallback.class};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11144, clsArr, cls).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{context, str, str2, str3, sex, oneKeyBindCallback}, loginConfig, LoginConfig.changeQuickRedirect, false, 11159, new Class[]{Context.class, String.class, String.class, String.class, Sex.class, OneKeyBindCallback.class}, cls).isSupported) {
                // The three strings and sex go to the register listener in the caller's order,
                // together with LoginConfig and the context.
                QuickLogin.getInstance().onePass(new OneKeyRegisterTokenListener(loginConfig, context, str, str2, str3, sex, oneKeyBindCallback));
            }
        }
    }

    @Override
    public void setTimeoutPreLogin(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Integer.TYPE;
        // cls holds Integer.TYPE and serves as the parameter type for both hook checks.
        clsArr[0] = cls;
        Class cls2 = Void.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11146, clsArr, cls2).isSupported) {
            LoginConfig loginConfig = (LoginConfig) this.mOneKeySdk;
            if (!PatchProxy.proxy(new Object[]{new Integer(i)}, loginConfig, LoginConfig.changeQuickRedirect, false, 11157, new Class[]{cls}, cls2).isSupported) {
                // The value is stored as well as pushed to the SDK, so a later oneKeyInit applies
                // the same timeout again.
                loginConfig.preLoginTimeout = i;
                QuickLogin.getInstance().setPrefetchNumberTotalTimeout(i);
            }
        }
    }

    @Override
    public void setPreCheckUrl(String str) {
        // Only one hook is checked, and the URL is only stored; oneKeyInit is where it is passed
        // to QuickLogin, so set it before init.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11147, new Class[]{String.class}, Void.TYPE).isSupported) {
            ((LoginConfig) this.mOneKeySdk).preCheckUrl = str;
        }
    }

    @Override
    public String getMd5(Activity activity) {
        return "";
    }

    @Override
    public void jiGuangInit(Context context, JiguangRequestCallback callback) {
        // The method reference turns the Jiguang callback into a OneKeyRequestCallback, so it
        // receives the same code 0 and empty message.
        oneKeyInit(context, "YOUR_ONE_KEY_LOGIN_APP_KEY", callback::onResult);
    }

    @Override
    public boolean isUseJiguangLogin(Context context) {
        return isUseSytaRex(context);
    }

    /** The number prefetch: its masked number and carrier, or its failure's code and message. */
    @Override
    public void preLogin(JiguangCallback callback) {
        // Success is decided by code 0: code 0 copies token, phoneNumber and operatorType, while
        // any other code keeps only code and message. The prefetch runs under the application
        // context.
        preLogin(AppContextHolder.application, result -> callback.loginResult(result.code == 0
                ? new VerifyResult(0, result.token, result.phoneNumber, result.operatorType)
                : new VerifyResult(result.code, result.message)));
    }

    /** The login: the session token (zybss) that the server gave, or the step's failure. */
    @Override
    public void loginAuth(Context context, JiguangCallback callback, String from) {
        // The cast picks the OneKeyCallback overload, since a bare lambda could fit either
        // loginAuth method. Success here means a non-empty token, not code 0, so a result with
        // code 0 and an empty token maps to the failure form.
        loginAuth(context, (OneKeyCallback) result -> callback.loginResult(!android.text.TextUtils.isEmpty(result.token)
                ? new VerifyResult(result.token) : new VerifyResult(result.code, result.message)), from);
    }

    @Override
    public void jGuangOauthReg(Context context, String openId, String accessToken, String nickName, Sex sex, JiguangBindCallback callback) {
        // Both bind paths convert the BindResult through toStatus before the Jiguang callback sees
        // it.
        oneKeyOauthReg(context, openId, accessToken, nickName, sex, result -> callback.bindResult(toStatus(result)));
    }

    @Override
    public void userJGuangBind(Context context, JiguangBindCallback callback) {
        userOneKeyBind(context, result -> callback.bindResult(toStatus(result)));
    }

    /**
     * Copies the seven BindResult fields one to one into a new status, deriving and checking
     * nothing; a null result would throw NullPointerException.
     */
    private static JGOauthregisterStatus toStatus(onepass.BindResult result) {
        JGOauthregisterStatus status = new JGOauthregisterStatus();
        status.zybuss = result.zybuss;
        status.passwordExist = result.passwordExist;
        status.isRegistered = result.isRegistered;
        status.success = result.success;
        status.errorInfo = result.errorInfo;
        status.errorCode = result.errorCode;
        status.phone = result.phone;
        return status;
    }
}
