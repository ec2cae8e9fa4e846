/*
 * Wraps the account, login, password, phone, appeal, OAuth and app-update endpoints behind one
 * shared instance obtained from getInstance. Each public method builds an Input through the
 * matching model's buildInput, hands it with an anonymous ResponseListener and the caller's
 * ErrorListener to ApiRequest.request, and returns the Request that call produces. On a response,
 * the listener copies the fields it needs into a status object and passes it to the caller's
 * ResultCallback; errors go to the caller's ErrorListener without passing through this class. The
 * requests built by tokenLogin, setAccessToken and oauthregister also read an integer stored under
 * KEY_YONGSTER_STATUS through PreferenceHelper at the moment the request is built.
 */
package com.dradenor.api;

import android.content.Context;

import app.prefs.PreferenceHelper;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.model.v1.Oauthregister;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.common.net.model.v1.PlutoUpdateReport;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.baidu.homework.common.net.model.v1.SessionOauthBind;
import com.baidu.homework.common.net.model.v1.SessionOauthCheck;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.net.model.v1.SessionSendPhoneToken;
import com.baidu.homework.common.net.model.v1.SessionTokenCheck;
import com.baidu.homework.common.net.model.v1.SessionTokenLogin;
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken;
import com.baidu.homework.common.net.model.v1.SessionUserAppealAbort;
import com.baidu.homework.common.net.model.v1.SessionUserAppealStatus;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneCheck;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneSet;
import com.baidu.homework.common.net.model.v1.Sessionlogin;
import com.baidu.homework.common.net.model.v1.Sessionlogout;
import com.baidu.homework.common.net.model.v1.Sessionpasswordset;
import com.baidu.homework.common.net.model.v1.Sessionpasswordtoken;
import com.baidu.homework.common.net.model.v1.SetAccessToken;
import com.baidu.homework.common.net.model.v1.common.Sessionpasswordcheck;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.api.entity.CheckOauthStatus;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.OauthregisterStatus;
import com.dradenor.api.entity.SetAccessTokenStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.api.entity.UserAppealStatus;

/**
 * 账号、登录及升级相关接口的请求封装，结果转换为对应的状态对象回调
 */
public class ApiCore {
    /**
     * Holds the shared instance once getInstance has created it; it stays null until the first
     * call.
     */
    private static ApiCore mInstance;

    /**
     * Private, so instances come only from getInstance; the class has no other instance fields, so
     * the shared object carries no per-request state between calls.
     */
    private ApiCore() {
    }

    /**
     * Creates the instance on a call that finds the field null and returns the stored instance on
     * later calls.
     */
    public static ApiCore getInstance() {
        if (mInstance == null) {
            synchronized (ApiCore.class) {
                mInstance = new ApiCore();
            }
        }
        return mInstance;
    }

    /**
     * 检查用户信息填写状态
     */
    public Request<?> checkPhoneStatus(Context mContext, String accessToken, final ResultCallback<CheckPhoneStatus> successListener, ApiRequest.ErrorListener errorListener) {
        // The request, its listener and the status conversion are one expression; the method
        // returns whatever ApiRequest.request gives back, so the caller gets a handle on the
        // request it started.
        return ApiRequest.request(mContext,
                SessionCheckPhoneStatus.Input.buildInput(accessToken),
                new ApiRequest.ResponseListener<SessionCheckPhoneStatus>() {
                    @Override
                    public void onResponse(SessionCheckPhoneStatus responseData) {
                        // With a null successListener the response is still received but nothing
                        // is reported; every method below uses the same guard.
                        if (successListener != null) {
                            CheckPhoneStatus status = null;
                            // If the parsed response is null, the callback still runs with a null
                            // status, so callers must handle null as well as a filled status;
                            // every method in this class follows this pattern.
                            if (responseData != null) {
                                // Only showEntry and loginType are taken from the response and
                                // handed to the CheckPhoneStatus constructor; other response
                                // fields are dropped.
                                status = new CheckPhoneStatus(responseData.showEntry, responseData.loginType);
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 用户快速登录token获取，loginType 默认为 1
     */
    public Request<?> tokenLoginGetToken(Context context,
                                       String bindPhone, int bindPhoneOrigin, String version,
                                       final ResultCallback<TokenLoginGetTokenStatus> successListener,
                                       ApiRequest.ErrorListener errorListener) {
        // Delegates to the longer overload with loginType fixed at 1, so calling this is identical
        // to passing 1 explicitly.
        return tokenLoginGetToken(context, bindPhone, bindPhoneOrigin, version, 1, successListener, errorListener);
    }


    public Request<?> tokenLoginGetToken(Context context,
                                       String bindPhone, int bindPhoneOrigin, String version, int loginType,
                                       final ResultCallback<TokenLoginGetTokenStatus> successListener,
                                       ApiRequest.ErrorListener errorListener) {
        // Besides the caller's five values, buildInput receives two empty strings as its last two
        // arguments; no overload in this class lets a caller set them.
        return ApiRequest.request(context,
                SessionTokenLoginGetToken.Input.buildInput(bindPhone, bindPhoneOrigin, version, loginType, "", ""),
                new ApiRequest.ResponseListener<SessionTokenLoginGetToken>() {
                    @Override
                    public void onResponse(SessionTokenLoginGetToken responseData) {
                        if (successListener != null) {
                            TokenLoginGetTokenStatus status = null;
                            if (responseData != null) {
                                // Passes provider, token and show to the TokenLoginGetTokenStatus
                                // constructor in that order; the constructor's argument order must
                                // stay in step with this call.
                                status = new TokenLoginGetTokenStatus(responseData.provider, responseData.token, responseData.show);
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 登录
     */
    public Request<?> sessionLogin(Context context, String account, String password,
                                 final ResultCallback<CommonStatus> successListener,
                                 ApiRequest.ErrorListener errorListener) {
        // Sends account and password as given, with no local checks; on a non-null response the
        // returned zybuss value becomes the CommonStatus content.
        return ApiRequest.request(context,
                Sessionlogin.Input.buildInput(account, password),
                new ApiRequest.ResponseListener<Sessionlogin>() {
                    @Override
                    public void onResponse(Sessionlogin responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus(responseData.zybuss);
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * check app update
     */
    public Request<?> checkAppUpdate(Context context, String channel, int versionCode,
                                   final ResultCallback<CheckAppUpdateStatus> successListener,
                                   ApiRequest.ErrorListener errorListener) {
        // channel and versionCode go into the PlutoCheckAppUpdate input unchanged.
        return ApiRequest.request(context,
                PlutoCheckAppUpdate.Input.buildInput(channel, versionCode),
                new ApiRequest.ResponseListener<PlutoCheckAppUpdate>() {
                    @Override
                    public void onResponse(PlutoCheckAppUpdate responseData) {
                        if (successListener != null) {
                            CheckAppUpdateStatus status = null;
                            if (responseData != null) {
                                // Uses the no-argument constructor and then copies nine fields one
                                // by one, from taskId to tipUrl; a field added to the response
                                // model reaches callers only once it is also copied here.
                                status = new CheckAppUpdateStatus();
                                status.taskId = responseData.taskId;
                                status.vcname = responseData.vcname;
                                status.updateType = responseData.updateType;
                                status.md5 = responseData.md5;
                                status.apkUrl = responseData.apkUrl;
                                status.forceUp = responseData.forceUp;
                                status.tipContent = responseData.tipContent;
                                status.tipTitle = responseData.tipTitle;
                                status.tipUrl = responseData.tipUrl;
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 上报更新状态
     */
    public Request<?> updateReport(Context context, long taskId, int state,
                                 final ResultCallback<CommonStatus> successListener,
                                 ApiRequest.ErrorListener errorListener) {
        // taskId and state pass unchanged into the PlutoUpdateReport input.
        return ApiRequest.request(context,
                PlutoUpdateReport.Input.buildInput(taskId, state),
                new ApiRequest.ResponseListener<PlutoUpdateReport>() {
                    @Override
                    public void onResponse(PlutoUpdateReport responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                // No response field is read; the status wraps an empty string, so
                                // only its being non-null tells the caller that response data
                                // arrived. The same holds for every CommonStatus built from an
                                // empty string below.
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 用户快速登录，version 不参与请求
     */
    public Request<?> tokenLogin(Context context,
                               String bindPhone, String bindPhoneOrigin, int bindPhoneToken, String version, String openid,
                               final ResultCallback<TokenLoginStatus> successListener,
                               ApiRequest.ErrorListener errorListener) {
        // The request carries bindPhone, bindPhoneOrigin, bindPhoneToken and openid, then two
        // empty strings, then the KEY_YONGSTER_STATUS preference int, read now rather than when
        // the response returns. bindPhoneOrigin is a String here while tokenLoginGetToken takes it
        // as an int, so a value from one call needs converting before use in the other.
        return ApiRequest.request(context,
                SessionTokenLogin.Input.buildInput(bindPhone, bindPhoneOrigin, bindPhoneToken, openid, "", "", PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)),
                new ApiRequest.ResponseListener<SessionTokenLogin>() {
                    @Override
                    public void onResponse(SessionTokenLogin responseData) {
                        if (successListener != null) {
                            TokenLoginStatus status = null;
                            if (responseData != null) {
                                // Built with the no-argument constructor; zybuss and isNewUser are
                                // the only fields copied.
                                status = new TokenLoginStatus();
                                status.zybuss = responseData.zybuss;
                                status.isNewUser = responseData.isNewUser;
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    /**
     * 用户退出登录
     */
    public Request<?> logout(Context context,
                           final ResultCallback<CommonStatus> successListener,
                           ApiRequest.ErrorListener errorListener) {
        // buildInput takes no arguments, so apart from the Context nothing from this method goes
        // into the request.
        return ApiRequest.request(context,
                Sessionlogout.Input.buildInput(),
                new ApiRequest.ResponseListener<Sessionlogout>() {
                    @Override
                    public void onResponse(Sessionlogout responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    /**
     * 自动登录接口
     */
    public Request<?> reLogin(Context context,
                            final ResultCallback<CommonStatus> successListener,
                            ApiRequest.ErrorListener errorListener) {
        // Like logout, the input has no arguments, but on a non-null response the zybuss value is
        // passed into CommonStatus, as sessionLogin does, instead of an empty string.
        return ApiRequest.request(context,
                SessionReLogin.Input.buildInput(),
                new ApiRequest.ResponseListener<SessionReLogin>() {
                    @Override
                    public void onResponse(SessionReLogin responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus(responseData.zybuss);
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    public Request<?> setAccessToken(Context context,
                                   String access_token, String openid, String uname,
                                   String avatar_url, long expires_in, String fr,
                                   final ResultCallback<SetAccessTokenStatus> successListener,
                                   ApiRequest.ErrorListener errorListener) {


        // Forwards every argument to the longer overload and fills limitation and timestamp with
        // the string "0", so this call equals the longer form with "0", "0".
        return setAccessToken(context, access_token, openid, uname,
                avatar_url, expires_in, fr, "0", "0",
                successListener, errorListener);
    }

    public Request<?> setAccessToken(Context context,
                                   String access_token, String openid, String uname,
                                   String avatar_url, long expires_in, String fr,
                                   String limitation, String timestamp,
                                   final ResultCallback<SetAccessTokenStatus> successListener,
                                   ApiRequest.ErrorListener errorListener) {


        // expires_in is a long passed straight through; after timestamp, buildInput also receives
        // a literal 0 and then the KEY_YONGSTER_STATUS preference int read at call time.
        return ApiRequest.request(context,
                SetAccessToken.Input.buildInput(access_token, openid, uname,
                        avatar_url, expires_in, fr, limitation, timestamp, 0, PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)),
                new ApiRequest.ResponseListener<SetAccessToken>() {
                    @Override
                    public void onResponse(SetAccessToken responseData) {
                        if (successListener != null) {
                            SetAccessTokenStatus status = null;
                            if (responseData != null) {
                                // Copies code, zybuss, phoneNumber, passwordExist and skipBtn
                                // before building the nested user info.
                                status = new SetAccessTokenStatus();
                                status.code = responseData.code;
                                status.zybuss = responseData.zybuss;
                                status.phoneNumber = responseData.phoneNumber;
                                status.passwordExist = responseData.passwordExist;
                                status.skipBtn = responseData.skipBtn;
                                // userInfo is created whenever the response is non-null, even when
                                // the response has no userInfo, so callers can read
                                // status.userInfo without a null check; in that case avatar, uname
                                // and sex keep whatever defaults SetAccessTokenStatus.UserInfo
                                // gives them.
                                status.userInfo = new SetAccessTokenStatus.UserInfo();
                                if (responseData.userInfo != null) {
                                    status.userInfo.avatar = responseData.userInfo.avatar;
                                    status.userInfo.uname = responseData.userInfo.uname;
                                    status.userInfo.sex = responseData.userInfo.sex;
                                }
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    public Request<?> oauthregister(Context context,
                                  String oauthKey, String token, String oauthToken, String phoneNumber,
                                  String password, String passwordConfirm, int oauthType,
                                  Sex sex,
                                  final ResultCallback<OauthregisterStatus> successListener,
                                  ApiRequest.ErrorListener errorListener) {
        // Sends the OAuth key and tokens, phone number, both password fields, oauthType and the
        // Sex value as given, plus the KEY_YONGSTER_STATUS preference int; password and
        // passwordConfirm are not compared here.
        return ApiRequest.request(context,
                Oauthregister.Input.buildInput(oauthKey, token, oauthToken, phoneNumber,
                        password, passwordConfirm, oauthType, sex, PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)),
                new ApiRequest.ResponseListener<Oauthregister>() {
                    @Override
                    public void onResponse(Oauthregister responseData) {
                        if (successListener != null) {
                            OauthregisterStatus status = null;
                            if (responseData != null) {
                                // Copies zybuss, passwordExist and isRegistered from the response.
                                status = new OauthregisterStatus();
                                status.zybuss = responseData.zybuss;
                                status.passwordExist = responseData.passwordExist;
                                status.isRegistered = responseData.isRegistered;
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    /**
     * 验证密码是否与密码策略相匹配
     */
    public Request<?> passwordCheck(Context context,
                                  String bussOrCellphone, String password,
                                  final ResultCallback<CommonStatus> successListener,
                                  ApiRequest.ErrorListener errorListener) {
        // bussOrCellphone and password go into the Sessionpasswordcheck input unchanged; the
        // response adds no data to the callback beyond its being non-null.
        return ApiRequest.request(context,
                Sessionpasswordcheck.Input.buildInput(bussOrCellphone, password),
                new ApiRequest.ResponseListener<Sessionpasswordcheck>() {
                    @Override
                    public void onResponse(Sessionpasswordcheck responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 设置密码
     */
    public Request<?> passwordSet(Context context,
                                String account, String password,
                                String passwordConfirm, String token,
                                int confirmPasswordKey, int passwordSetType,
                                final ResultCallback<CommonStatus> successListener,
                                ApiRequest.ErrorListener errorListener) {
        // The six values go to buildInput in the same order as the parameters: account, password,
        // passwordConfirm, token, confirmPasswordKey, passwordSetType.
        return ApiRequest.request(context,
                Sessionpasswordset.Input.buildInput(account, password,
                        passwordConfirm, token, confirmPasswordKey, passwordSetType),
                new ApiRequest.ResponseListener<Sessionpasswordset>() {
                    @Override
                    public void onResponse(Sessionpasswordset responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 获取密码token
     */
    public Request<?> passwordToken(Context context, String account,
                                  int passwordType,
                                  final ResultCallback<CommonStatus> successListener,
                                  ApiRequest.ErrorListener errorListener) {
        // The callback receives a CommonStatus with no response field copied, so no token value
        // reaches the caller through this method.
        return ApiRequest.request(context,
                Sessionpasswordtoken.Input.buildInput(account, passwordType),
                new ApiRequest.ResponseListener<Sessionpasswordtoken>() {
                    @Override
                    public void onResponse(Sessionpasswordtoken responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 获取手机token
     */
    public Request<?> sendPhoneToken(Context context, String phone, int accountType,
                                   final ResultCallback<CommonStatus> successListener,
                                   ApiRequest.ErrorListener errorListener) {
        // phone and accountType are sent as given; as with passwordToken, nothing from the
        // response body reaches the caller.
        return ApiRequest.request(context,
                SessionSendPhoneToken.Input.buildInput(phone, accountType),
                new ApiRequest.ResponseListener<SessionSendPhoneToken>() {
                    @Override
                    public void onResponse(SessionSendPhoneToken responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    /**
     * token验证
     */
    public Request<?> tokenCheck(Context context,
                               String token,
                               final ResultCallback<TokenCheckStatus> successListener,
                               ApiRequest.ErrorListener errorListener) {
        // Sends the token and reports the response's time and veri fields through
        // TokenCheckStatus.
        return ApiRequest.request(context,
                SessionTokenCheck.Input.buildInput(token),
                new ApiRequest.ResponseListener<SessionTokenCheck>() {
                    @Override
                    public void onResponse(SessionTokenCheck responseData) {
                        if (successListener != null) {
                            TokenCheckStatus status = null;
                            if (responseData != null) {
                                status = new TokenCheckStatus();
                                status.time = responseData.time;
                                status.veri = responseData.veri;
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    /**
     * 撤销申诉
     */
    public Request<?> userAppealAbort(Context context,
                                    final ResultCallback<CommonStatus> successListener,
                                    ApiRequest.ErrorListener errorListener) {

        // The input has no arguments, and a non-null response yields only an empty-content
        // CommonStatus.
        return ApiRequest.request(context,
                SessionUserAppealAbort.Input.buildInput(),
                new ApiRequest.ResponseListener<SessionUserAppealAbort>() {
                    @Override
                    public void onResponse(SessionUserAppealAbort responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 查询用户的申诉信息
     */
    public Request<?> userAppealStatus(Context context,
                                     final ResultCallback<UserAppealStatus> successListener,
                                     ApiRequest.ErrorListener errorListener) {

        // Copies appealId, appealStatus and denyReason into UserAppealStatus unchanged.
        return ApiRequest.request(context,
                SessionUserAppealStatus.Input.buildInput(),
                new ApiRequest.ResponseListener<SessionUserAppealStatus>() {
                    @Override
                    public void onResponse(SessionUserAppealStatus responseData) {
                        if (successListener != null) {
                            UserAppealStatus status = null;
                            if (responseData != null) {
                                status = new UserAppealStatus();
                                status.appealId = responseData.appealId;
                                status.appealStatus = responseData.appealStatus;
                                status.denyReason = responseData.denyReason;
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }

    /**
     * 验证用户手机号
     */
    public Request<?> userPhoneCheck(Context context, String phone,
                                   final ResultCallback<CommonStatus> successListener,
                                   ApiRequest.ErrorListener errorListener) {

        // Only phone is sent; the callback receives the usual empty-content status.
        return ApiRequest.request(context,
                SessionUserPhoneCheck.Input.buildInput(phone),
                new ApiRequest.ResponseListener<SessionUserPhoneCheck>() {
                    @Override
                    public void onResponse(SessionUserPhoneCheck responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);

    }

    /**
     * 给用户设置手机号
     */
    public Request<?> userPhoneSet(Context context, String phone, String code, String token,
                                 final ResultCallback<CommonStatus> successListener,
                                 ApiRequest.ErrorListener errorListener) {
        // phone, code and token go to buildInput in that order, with no local validation of any of
        // them.
        return ApiRequest.request(context,
                SessionUserPhoneSet.Input.buildInput(phone, code, token),
                new ApiRequest.ResponseListener<SessionUserPhoneSet>() {
                    @Override
                    public void onResponse(SessionUserPhoneSet responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    public Request<?> sessionOauthCheck(Context context, String token,
                                      final ResultCallback<CheckOauthStatus> successListener,
                                      ApiRequest.ErrorListener errorListener) {
        // Hands responseData.oauthList straight to the CheckOauthStatus constructor with no null
        // check of its own.
        return ApiRequest.request(context,
                SessionOauthCheck.Input.buildInput(token),
                new ApiRequest.ResponseListener<SessionOauthCheck>() {
                    @Override
                    public void onResponse(SessionOauthCheck responseData) {
                        if (successListener != null) {
                            CheckOauthStatus status = null;
                            if (responseData != null) {
                                status = new CheckOauthStatus(responseData.oauthList);
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


    public Request<?> sessionOauthBind(Context context, String oauthKey,
                                     String oauthToken, String tmpUC, String bdCookie,
                                     long sessionExpires,
                                     final ResultCallback<CommonStatus> successListener,
                                     ApiRequest.ErrorListener errorListener) {
        // The four strings oauthKey, oauthToken, tmpUC and bdCookie and the long sessionExpires go
        // to buildInput in parameter order; the callback gets only an empty-content status.
        return ApiRequest.request(context,
                SessionOauthBind.Input.buildInput(oauthKey, oauthToken, tmpUC,
                        bdCookie, sessionExpires),
                new ApiRequest.ResponseListener<SessionOauthBind>() {
                    @Override
                    public void onResponse(SessionOauthBind responseData) {
                        if (successListener != null) {
                            CommonStatus status = null;
                            if (responseData != null) {
                                status = new CommonStatus("");
                            }
                            successListener.callback(status);
                        }
                    }
                }, errorListener);
    }


}
