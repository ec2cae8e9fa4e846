/*
 * Routes each verification call through one JiguangLoginHelper looked up from the ServiceLocator,
 * and makes sure init has been tried first. Every public method except the two init overloads
 * first calls checkInitState. That method re-runs init with the application context until the
 * default callback sees result code 0 and sets sInited. The helper and the flag are static state
 * shared by all callers, and clearPreLoginCache resets the flag so the next call initializes
 * again. Without a helper every method does nothing and returns false, an empty string or 0.
 */
package com.dradenor.parent.activity.passport;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangLoginHelper;
import com.dradenor.approve.JiguangRequestCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import locator.ServiceLocator;

/**
 * 极光JVER相关
 */

public class JiguangApproveUtil {

    public static int CODE_SUCCESS;
    /**
     * Stays null until the locator returns a helper, so each public method checks it again before
     * delegating.
     */
    private static JiguangLoginHelper mJVERApprove = null;
    //极光认证服务是否已经完成初始化操作
    private static AtomicBoolean sInited = new AtomicBoolean(false);

    /**
     * 极光sdk初始化
     */
    public static void jiGuangInit(Context context) {
        // Only code 0 marks init as done. Any other code leaves sInited false, so the next
        // checkInitState call tries init again.
        jiGuangInit(context, new JiguangRequestCallback() {
            @Override
            public void onResult(int code, String content) {
                if (code == 0) {
                    sInited.set(true);
                }
            }
        });
    }

    /**
     * The helper module is looked up once and cached; if the service locator has none, every later
     * call is a no-op.
     */
    public static void jiGuangInit(Context context, JiguangRequestCallback callback) {
        if (mJVERApprove == null) {
            mJVERApprove = ServiceLocator.getService(JiguangLoginHelper.class);
        }
        if (mJVERApprove != null) {
            mJVERApprove.jiGuangInit(context, callback);
        }
    }

    /**
     * 判断是否是极光登录
     */
    public static boolean isUseJiguangLogin(Context context) {
        checkInitState();
        if (mJVERApprove != null) {
            return mJVERApprove.isUseJiguangLogin(context);
        }
        return false;
    }

    /**
     * 清空预登录缓存，并重置初始化状态
     */
    public static void clearPreLoginCache() {
        checkInitState();
        if (mJVERApprove != null) {
            mJVERApprove.clearPreLoginCache();
            // The flag is cleared only when a helper exists, so the next guarded call runs init
            // again before delegating.
            sInited.set(false);
        }
    }

    /**
     * 获取app md5
     */
    public static String getAppMd5(Activity activityContext) {
        checkInitState();
        if (mJVERApprove != null) {
            return mJVERApprove.getMd5(activityContext);
        }
        // The empty string stands for no md5 when no helper could be found.
        return "";
    }

    /**
     * 极光预登陆
     */
    public static void preLogin(JiguangCallback callback) {
        checkInitState();
        if (mJVERApprove != null) {
            mJVERApprove.preLogin(callback);
        }
    }


    /**
     * 极光一键登录
     */
    public static void loginAuth(Context context, JiguangCallback callback, String from) {
        checkInitState();
        if (mJVERApprove != null) {
            mJVERApprove.loginAuth(context, callback, from);
        }
    }


    /**
     * 进行三方登录或者登录
     */
    public static void jGuangOauthReg(Context context, String mOpenId, String mAccessToken, String
            mNickName, Sex mSex,
                                      JiguangBindCallback callback) {
        checkInitState();
        if (mJVERApprove != null) {
            mJVERApprove.jGuangOauthReg(context, mOpenId, mAccessToken, mNickName, mSex, callback);
        }
    }


    /**
     * 用户极光绑定流程
     */
    public static void userJGuangBind(Context activity, JiguangBindCallback callback) {
        checkInitState();
        if (mJVERApprove != null) {
            mJVERApprove.userJGuangBind(activity, callback);
        }
    }


    /**
     * 获取极光操作类型，未初始化时返回0
     */
    public static int getOperateType(Context activity) {
        checkInitState();
        if (mJVERApprove != null) {
            return mJVERApprove.getOperateType(activity);
        }
        return 0;
    }

    private static void checkInitState() {
        // While the flag is still false init runs again on each call; the default callback sets it
        // once init reports success. A missing helper forces init on every call regardless of the flag.
        if (mJVERApprove == null || !sInited.get()) {
            // Uses the application context from AppInitHelper because some guarded methods, such
            // as preLogin, get no context from their caller.
            jiGuangInit(AppInitHelper.getContext());
        }
    }

}
