/*
 * Declares the one-key phone login operations: SDK setup, the availability and carrier checks,
 * number prefetch, token and login calls, and binding or registering an account. Results arrive
 * through the callback interfaces rather than as return values, except for the checks.
 * SytaRexHelper_Impl serves these calls through the QuickLogin SDK and keeps the timeout and
 * pre-check URL settings so that init can apply them.
 */
package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.sapi2.social.config.Sex;

public interface SytaRexHelper extends INoProguard {
    void clearPreLoginCache();

    void getJToken(OneKeyCallback oneKeyCallback);

    String getMd5(Activity activity);

    int getOperateType(Context context);

    boolean isUseSytaRex(Context context);

    void loginAuth(Context context, OneKeyCallback oneKeyCallback, String str);

    void oneKeyInit(Context context, String str, OneKeyRequestCallback oneKeyRequestCallback);

    void oneKeyOauthReg(Context context, String str, String str2, String str3, Sex sex, OneKeyBindCallback oneKeyBindCallback);

    void preGetToken(OneKeyCallback oneKeyCallback);

    void preLogin(Context context, OneKeyCallback oneKeyCallback);

    void setPreCheckUrl(String str);

    void setTimeoutPreLogin(int i);

    void userOneKeyBind(Context context, OneKeyBindCallback oneKeyBindCallback);
}
