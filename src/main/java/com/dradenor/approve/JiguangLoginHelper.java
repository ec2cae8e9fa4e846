package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.sapi2.social.config.Sex;

/**
 * The one-key login module that JiguangApproveUtil looks up in the service locator; where no
 * module is registered, JiguangApproveUtil's calls do nothing and the login pages take the other
 * login ways.
 */
public interface JiguangLoginHelper extends INoProguard {
    void jiGuangInit(Context context, JiguangRequestCallback callback);

    boolean isUseJiguangLogin(Context context);

    void clearPreLoginCache();

    String getMd5(Activity activity);

    void preLogin(JiguangCallback callback);

    void loginAuth(Context context, JiguangCallback callback, String from);

    void jGuangOauthReg(Context context, String openId, String accessToken, String nickName, Sex sex, JiguangBindCallback callback);

    void userJGuangBind(Context context, JiguangBindCallback callback);

    int getOperateType(Context context);
}
