package com.dradenor.api;

import android.content.Context;

import app.prefs.PreferenceHelper;

import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.baidu.homework.common.net.model.v1.SessionTokenLogin;
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken;
import com.baidu.homework.common.net.model.v1.SetAccessToken;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.api.model.AccessTokenResult;
import com.dradenor.api.model.CaptchaInfo;
import com.dradenor.api.model.GetTokenResponse;
import com.dradenor.api.model.TokenLoginResponse;

/**
 * The passport requests of the login repositories and the captcha check, posted through the app's
 * request layer to the session endpoints of the app server; each reply is handed to the caller's
 * callback as its model (null for an empty reply), errors go only to the error listener.
 */
public class LoginApi {
    private static final LoginApi INSTANCE = new LoginApi();

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the phone number must pass a captcha first: the phone-status reply's antispam kind
     * and page address.
     */
    public Request<?> requestCaptcha(Context context, String phone, final Callback<CaptchaInfo> listener,
                                     Net.ErrorListener errorListener) {
        return Net.post(context, SessionCheckPhoneStatus.Input.buildInput(phone),
                new NetRequest.ResponseListener<SessionCheckPhoneStatus>() {
                    @Override
                    public void onResponse(SessionCheckPhoneStatus response) {
                        if (listener == null) {
                            return;
                        }
                        CaptchaInfo info = null;
                        if (response != null) {
                            info = new CaptchaInfo();
                            if (response.antispam != null) {
                                info.captchaType = response.antispam.spamType;
                                info.captchaParam = response.antispam.spamUrl;
                            }
                        }
                        listener.callback(info);
                    }
                }, errorListener);
    }

    /**
     * Sends the login SMS code: type goes as the division, source as the code's type, code and
     * extra as the captcha ticket and its random string.
     */
    @SuppressWarnings("unchecked")
    public Request<Object> tokenLoginGetToken(Context context, String phone, int type, String code, String source,
                                              String extra, final Callback<GetTokenResponse> listener,
                                              Net.ErrorListener errorListener) {
        return (Request<Object>) Net.post(context,
                SessionTokenLoginGetToken.Input.buildInput(phone, type, source, 0, code, extra),
                new NetRequest.ResponseListener<SessionTokenLoginGetToken>() {
                    @Override
                    public void onResponse(SessionTokenLoginGetToken response) {
                        if (listener == null) {
                            return;
                        }
                        GetTokenResponse result = null;
                        if (response != null) {
                            result = new GetTokenResponse();
                            result.provider = response.provider;
                            result.token = response.token;
                            result.show = response.show;
                        }
                        listener.callback(result);
                    }
                }, errorListener);
    }

    /**
     * Logs in with the phone number and its SMS code (sent as the randtoken), as TokenLoginHelper
     * does; type goes as the division, source as fr, ticket and extra as the captcha ticket and its
     * random string. The server's token login takes no uid.
     */
    @SuppressWarnings("unchecked")
    public Request<Object> tokenLogin(Context context, String phone, String code, int type, String source,
                                      String extra, String uid, String ticket,
                                      final Callback<TokenLoginResponse> listener, Net.ErrorListener errorListener) {
        return (Request<Object>) Net.post(context,
                SessionTokenLogin.Input.buildInput(phone, code, type, source, ticket, extra,
                        PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)),
                new NetRequest.ResponseListener<SessionTokenLogin>() {
                    @Override
                    public void onResponse(SessionTokenLogin response) {
                        if (listener == null) {
                            return;
                        }
                        TokenLoginResponse result = null;
                        if (response != null) {
                            result = new TokenLoginResponse();
                            result.zybuss = response.zybuss;
                            result.isNewUser = response.isNewUser;
                        }
                        listener.callback(result);
                    }
                }, errorListener);
    }

    /**
     * Hands the WeChat authorisation (access token, openid as ouid, its lifetime) to the server's
     * access-token login. The endpoint takes no refresh token, unionid, nickname, avatar or scope.
     */
    public Request<?> requestAccessToken(Context context, String accessToken, String refreshToken, String openid,
                                         String unionid, long expiresIn, String nickname, String avatar, String scope,
                                         final Callback<AccessTokenResult> listener, Net.ErrorListener errorListener) {
        return Net.post(context,
                SetAccessToken.Input.buildInput("", accessToken, openid, "", expiresIn, "weixin", "", "", 0,
                        PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)),
                new NetRequest.ResponseListener<SetAccessToken>() {
                    @Override
                    public void onResponse(SetAccessToken response) {
                        if (listener == null) {
                            return;
                        }
                        AccessTokenResult result = null;
                        if (response != null) {
                            result = new AccessTokenResult();
                            result.code = response.code;
                            result.zybuss = response.zybuss;
                            result.phoneNumber = response.phoneNumber;
                            result.passwordExist = response.passwordExist;
                            result.skipBtn = response.skipBtn;
                            if (response.userInfo != null) {
                                result.uname = response.userInfo.uname;
                                result.avatar = response.userInfo.avatar;
                                result.sex = response.userInfo.sex;
                            }
                        }
                        listener.callback(result);
                    }
                }, errorListener);
    }
}
