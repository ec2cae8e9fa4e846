/*
 * Keeps third-party login state in preferences through PreferenceUtils, using keys from
 * ThirdPartyPreference. It stores the WeChat authorization code and state, the QQ openid, access
 * token and expiry, and the chosen login type. getWXState makes a state value before
 * authorization; the returned code and state are then saved, read back or cleared. The QQ values
 * are saved together and read one at a time. All methods are static, so INSTANCE carries no state
 * of its own.
 */
package com.dradenor.parent.activity.passport;

import android.text.TextUtils;

import com.baidu.homework.common.utils.NumberUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import app.util6.Md5Util;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.utils.share.WxShareUtil;

/**
 * Description:第三方登录
 */
public final class ThirdPartyLoginUtil {
    public static final ThirdPartyLoginUtil INSTANCE = new ThirdPartyLoginUtil();
    /**
     * These values are written with setLoginType and read back with getLoginType.
     */
    public static final int WE_CHAT_LOGIN_TYPE = 1;
    public static final int HUAWEI_LOGIN_TYPE = 0;
    public static final int QQ_LOGIN_TYPE = 2;

    private ThirdPartyLoginUtil() {}

    //微信开放平台（授权通信）申请的AppId
    public static final String getWxAppId() {
        return WxShareUtil.APP_ID;
    }

    //获取微信登录的state
    public static final String getWXState() {
        // The state is the md5 of md5(cuid) followed by the current millisecond time, so each call
        // gives a new value. With no cuid only the time is hashed.
        final StringBuilder result = new StringBuilder("");
        if (!TextUtils.isEmpty(BaseApplication.getCuid())) {
            result.append(Md5Util.md5(BaseApplication.getCuid()));
        }
        result.append(System.currentTimeMillis());
        return Md5Util.md5(result.toString());
    }

    // 持久化存储微信code、state
    public static final void saveWXResultInfo(String code, String state) {
        PreferenceUtils.setString(ThirdPartyPreference.WX_CODE, code);
        PreferenceUtils.setString(ThirdPartyPreference.WX_STATE, state);
    }

    // 清除微信返回code、state
    public static final void clearWXResultInfo() {
        // Writing empty strings instead of removing the keys is enough, since isWXResultInfoEmpty
        // treats empty values as absent.
        PreferenceUtils.setString(ThirdPartyPreference.WX_CODE, "");
        PreferenceUtils.setString(ThirdPartyPreference.WX_STATE, "");
    }

    public static final boolean isWXResultInfoEmpty() {
        // True when either the code or the state is missing, so a half-saved pair counts as empty.
        return TextUtils.isEmpty(getWXCodeValue()) || TextUtils.isEmpty(getWXStateValue());
    }

    public static final String getWXCodeValue() {
        return PreferenceUtils.getString(ThirdPartyPreference.WX_CODE);
    }

    public static final String getWXStateValue() {
        return PreferenceUtils.getString(ThirdPartyPreference.WX_STATE);
    }

    public static final String getExpiresValue(String expires) {
        // Turns a lifetime in seconds into an absolute expiry time in milliseconds. With expires
        // "7200" and current time t, the result is t + 7200000 as a string; 0L is the fallback
        // given to parseLong.
        return String.valueOf(System.currentTimeMillis() + NumberUtils.parseLong(expires, 0L) * 1000);
    }


    //保存QQ登录信息
    public static final void saveQQLoginInfo(String openid, String access_Token, String expires_in) {
        // All three values must be non-empty; otherwise nothing is written and any earlier QQ
        // values stay in place.
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(access_Token) && !TextUtils.isEmpty(expires_in)) {
            //过期时间戳
            PreferenceUtils.setString(ThirdPartyPreference.QQ_OPEN_ID, openid);
            PreferenceUtils.setString(ThirdPartyPreference.QQ_ACCESS_TOKEN, access_Token);
            // Stores the computed expiry time, not the raw seconds, so getQQExpiresIn returns
            // milliseconds since the epoch.
            PreferenceUtils.setString(ThirdPartyPreference.QQ_EXPIRES_IN, getExpiresValue(expires_in));
        }
    }


    //qq登录信息
    public static final boolean isQQOpenIdNotEmpty() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_OPEN_ID));
    }

    //qq登录信息
    public static final String getQQOpenId() {
        return PreferenceUtils.getString(ThirdPartyPreference.QQ_OPEN_ID);
    }

    //qq登录信息
    public static final boolean isQQAccessTokenNotEmpty() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN));
    }


    //qq登录信息
    public static final boolean isQQExpiresInNotEmpty() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_EXPIRES_IN));
    }


    //qq登录信息
    public static final String getQQAccessToken() {
        return PreferenceUtils.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN);
    }


    //qq登录信息
    public static final String getQQExpiresIn() {
        String expiresIn = PreferenceUtils.getString(ThirdPartyPreference.QQ_EXPIRES_IN);
        return expiresIn;
    }


    //记录登录类型
    public static final void setLoginType(int type) {
        PreferenceUtils.setInt(ThirdPartyPreference.LOGIN_TYPE, type);
    }


    //清空登录类型
    public static final void clearLoginType() {
        PreferenceUtils.setInt(ThirdPartyPreference.LOGIN_TYPE, 0);
    }

    //获取登录类型
    public static final int getLoginType() {
        return PreferenceUtils.getInt(ThirdPartyPreference.LOGIN_TYPE);
    }


    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * These are the permission scopes requested from WeChat and QQ authorization.
     */
    public static final String WX_SCOPE = "snsapi_userinfo";
    public static final String QQ_SCOPE = "get_simple_userinfo";

}
