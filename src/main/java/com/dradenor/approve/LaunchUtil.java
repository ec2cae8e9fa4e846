/*
 * Wraps a shared phone-verification SDK singleton and the app's server requests into a two-stage
 * flow. The SDK's login step returns a phone number and a verify token as JSON, and these go to
 * the server to log in, to register an oauth account or to bind the phone. initWithContext
 * configures the endpoints and starts the SDK, and preLogin fetches a masked number. The login and
 * bind entry points chain an SDK call into a network request, and results reach the caller only
 * through the supplied callbacks. Two helpers probe verification support and the carrier type,
 * falling back to false and 0.
 */
package com.dradenor.approve;

import android.content.Context;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanManager;
import cn.welvarex.suyansdk.core.LogDebug;

import com.baidu.homework.base.EnvUtil;
import com.baidu.homework.common.log.LogHelper;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.sapi2.social.config.Sex;
import com.cmic.sso.sdk.auth.AuthnHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchUtil {

    private static LogHelper log = LogHelper.getLogger("welvaRex");

    /**
     * Points the SDK singleton at three server endpoints, then starts it and reports the init time
     * as an event before the result code and message are forwarded to the optional callback.
     */
    public static void initWithContext(Context context, final JiguangRequestCallback callback) {
        // Only the application context goes to the long-lived singleton, so no Activity is passed
        // to code that may outlive it.
        final Context applicationContext = context.getApplicationContext();
        // SDK debug logging follows the QA/debug environment check.
        LogDebug.setDebug(EnvUtil.isQaOrDebug2());
        String accountUrl = "https://quickverify.example" + "/sy/sdk/get_account_info";
        String phoneTokenUrl = "https://quickverify.example" + "/sy/sdk/get_phone_token";
        String asyncUrl = "https://quickverify.example" + "/sy/sdk/async_save_info";

        // All three endpoints are set on the shared manager before initSDK runs.
        LFSuyanManager.getInstance().setAccountUrl(accountUrl);
        LFSuyanManager.getInstance().setGetPhoneNumberUrl(phoneTokenUrl);
        LFSuyanManager.getInstance().setAsyncUrl(asyncUrl);
        // Captured before the async call so that the callback can measure the elapsed wall time.
        final long t1 = System.currentTimeMillis();
        LFSuyanManager.getInstance().initSDK(applicationContext, new LFResultListener() {
            @Override
            public void onResult(int errorCode, String message) {
                // For example, if t1 is 1000 and the result arrives at 1350, the event is sent
                // with initTime "350".
                long duration = System.currentTimeMillis() - t1;
                FragmentEventBus.sendEvent("SUYAN_LOGIN_SDK_INIT_USETIME", "initTime", String.valueOf(duration));
                //日志埋点 耗时 errorCode等
                log.debug("initWithContext errorCode = " + errorCode + " message = " + message);
                // A null callback is allowed; the timing event is still sent.
                if (callback != null) {
                    callback.onResult(errorCode, message);
                }
            }
        });
    }

    /**
     * Asks the SDK for a pre-login result, reports success or failure and the duration as events,
     * and then parses the message into an AuthInfo to build a VerifyResult with the token, the
     * masked number and the service type.
     */
    public static void preLogin(final JiguangCallback callback) {
        final long t1 = System.currentTimeMillis();
        LFSuyanManager.getInstance().preLogin(new LFResultListener() {
            @Override
            public void onResult(int errorCode, String message) {
                long tappreLogin = System.currentTimeMillis();
                // Any non-zero code counts as an error: code 0 sends the SUCCESS event, while code
                // 1022 sends the ERROR event with errorNum "1022".
                if (errorCode != 0) {
                    FragmentEventBus.sendEvent("SUYAN_LOGIN_SDK_PREGETPHONE_ERROR", "errorNum", errorCode + "");
                } else {
                    FragmentEventBus.sendEvent("SUYAN_LOGIN_SDK_PREGETPHONE_SUCCESS", "errorNum", errorCode + "");
                }
                long duration = tappreLogin - t1;
                FragmentEventBus.sendEvent("SUYAN_LOGIN_SDK_PREGETPHONE_USETIME", "initTime", String.valueOf(duration));
                // The message is parsed whatever the errorCode is, so a failed pre-login can still
                // yield a result if AuthInfo accepts the message.
                AuthInfo authInfo = AuthInfo.getAuthInfo(message);
                //日志埋点 耗时 errorCode等
                log.debug("preLogin 掩码获取 errorCode = " + errorCode);
                // When AuthInfo.getAuthInfo returns null, the callback is never invoked, and
                // callers get no result for that attempt.
                if (callback != null && authInfo != null) {
                    callback.loginResult(new VerifyResult(errorCode, authInfo.getToken(), authInfo.getFakeNumber(), authInfo.getMobileServiceType()));
                }
            }
        });
    }

    /**
     * LF一键登录
     */
    public static void loginAuth(final Context mContext, final JiguangCallback callback, final String fr) {
        // The login result is a JSON message; on success its phone_number and verify_token go to
        // the server through sessionLogin, which delivers the final callback.
        LFSuyanManager.getInstance().login(new LFResultListener() {
            @Override
            public void onResult(int errorCode, String message) {
                log.debug("loginAuth 一键登录 errorCode = " + errorCode);
                JSONObject jsonObject = null;
                try {
                    // Parsing comes before the errorCode check, so a non-JSON message lands in the
                    // catch block even when errorCode is 0.
                    jsonObject = new JSONObject(message);
                    if (errorCode == 0) {
                        // optString returns an empty string for a missing key, so an incomplete
                        // success payload still reaches the server call, with empty values.
                        String phone_number = jsonObject.optString("phone_number");
                        String verify_token = jsonObject.optString("verify_token");
                        sessionLogin(mContext, phone_number, verify_token, callback, fr);
                    } else {
                        // The SDK's own msg is preferred, and the fixed retry text is used only
                        // when the key is absent.
                        String msg = jsonObject.optString("msg", "校验失败，请重试");
                        if (callback != null) {
                            callback.loginResult(new VerifyResult(errorCode, msg));
                        }
                    }
                } catch (JSONException e) {
                    // A non-JSON message with errorCode 0 produces a VerifyResult with code 0 and
                    // the failure text, so callers must not treat a code of 0 alone as success.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.loginResult(new VerifyResult(errorCode, "登录失败"));
                    }
                }
            }
        });
    }

    /**
     * Sends the verified phone and token to the server as an Onepasslogin request, with an empty
     * string as the third input field and fr passed through.
     */
    public static void sessionLogin(Context context, String phone_number, String verify_token, final JiguangCallback callback, String fr) {
        ApiRequest.request(context, Onepasslogin.Input.buildInput(phone_number, verify_token, "", fr), new ApiRequest.ResponseListener<Onepasslogin>() {
            @Override
            public void onResponse(Onepasslogin response) {
                if (callback != null) {
                    // A successful response yields a VerifyResult that holds only the server's
                    // zybuss value.
                    callback.loginResult(new VerifyResult(response.zybuss));
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    // Network errors reach the callback as null rather than as a VerifyResult, so
                    // callers must check for null.
                    callback.loginResult(null);
                }
            }
        });
    }


    /**
     * Runs the SDK login and then, on success, registers an oauth account through bindSession with
     * the given openid and profile fields; each failure before the request is reported as a
     * JGOauthregisterStatus with success false.
     */
    public static void jGuangOauthReg(final Context mContext, final String openid, final String avatar, final String uname, final Sex sex, final JiguangBindCallback callback) {
        LFSuyanManager.getInstance().login(new LFResultListener() {
            @Override
            public void onResult(int errorCode, String message) {
                log.debug("jGuangOauthReg 一键绑定 errorCode = " + errorCode);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(message);
                    if (errorCode == 0) {
                        String phone_number = jsonObject.optString("phone_number");
                        String verify_token = jsonObject.optString("verify_token");
                        // The profile arguments are passed through unchanged to the registration
                        // request.
                        bindSession(mContext, phone_number, openid, verify_token, avatar, uname, sex, callback);
                    } else {
                        String msg = jsonObject.optString("msg", "登录校验失败，请重试");
                        if (callback != null) {
                            // Failure status keeps the SDK's errorCode together with its message,
                            // or the default retry text.
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = false;
                            status.errorCode = errorCode;
                            status.errorInfo = msg;
                            callback.bindResult(status);
                        }
                    }
                } catch (JSONException e) {
                    // The errorCode is kept even when only JSON parsing failed, so it can be 0
                    // alongside success false.
                    e.printStackTrace();
                    if (callback != null) {
                        JGOauthregisterStatus status = new JGOauthregisterStatus();
                        status.success = false;
                        status.errorCode = errorCode;
                        status.errorInfo = "登录校验失败，请重试";
                        callback.bindResult(status);
                    }
                }
            }
        });
    }

    /**
     * Same SDK login step as jGuangOauthReg, but on success it binds the verified phone to the
     * current account through bindSession2 instead of registering.
     */
    public static void userJGuangBind(final Context mContext, final JiguangBindCallback callback) {
        LFSuyanManager.getInstance().login(new LFResultListener() {
            @Override
            public void onResult(int errorCode, String message) {
                log.debug("jGuangOauthReg 一键绑定 errorCode = " + errorCode);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(message);
                    if (errorCode == 0) {
                        String phone_number = jsonObject.optString("phone_number");
                        String verify_token = jsonObject.optString("verify_token");
                        // No profile data travels here; only the phone and token are sent.
                        bindSession2(mContext, phone_number, verify_token, callback);
                    } else {
                        String msg = jsonObject.optString("msg", "登录校验失败，请重试");
                        if (callback != null) {
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = false;
                            status.errorCode = errorCode;
                            status.errorInfo = msg;
                            callback.bindResult(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        JGOauthregisterStatus status = new JGOauthregisterStatus();
                        status.success = false;
                        status.errorCode = errorCode;
                        // The wording here differs slightly from the non-JSON failure text in
                        // jGuangOauthReg.
                        status.errorInfo = "登录验证失败，请重试";
                        callback.bindResult(status);
                    }
                }
            }
        });
    }

    /**
     * Posts an Onepassbind request and turns the response into a JGOauthregisterStatus, filling
     * phone on success or the NetError's number and text on failure.
     */
    private static void bindSession2(Context context, String phone_number, String verify_token, final JiguangBindCallback callback) {
        ApiRequest.request(context, Onepassbind.Input.buildInput(phone_number, verify_token), new ApiRequest.ResponseListener<Onepassbind>() {
            @Override
            public void onResponse(Onepassbind response) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = true;
                    // Only phone is filled; zybuss, passwordExist and isRegistered keep their
                    // defaults.
                    status.phone = response.phone;
                    callback.bindResult(status);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    // The error number and message both come from the NetError's error code
                    // object.
                    status.errorCode = error.getErrorCode().getErrorNo();
                    status.errorInfo = error.getErrorCode().getErrorInfo();
                    callback.bindResult(status);
                }
            }
        });
    }


    /**
     * Posts an Onepassoauthregister request and copies the server's zybuss, passwordExist and
     * isRegistered into a success status, or maps a NetError into a failure status.
     */
    private static void bindSession(Context context, String phone_number, String openid, String verify_token, String avatar, String uname, Sex sex, final JiguangBindCallback callback) {
        ApiRequest.request(context, Onepassoauthregister.Input.buildInput(openid, phone_number, verify_token, avatar, uname, sex), new ApiRequest.ResponseListener<Onepassoauthregister>() {
            @Override
            public void onResponse(Onepassoauthregister response) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = true;
                    // The three fields are copied straight from the response, so their values are
                    // whatever the server returned.
                    status.zybuss = response.zybuss;
                    status.passwordExist = response.passwordExist;
                    status.isRegistered = response.isRegistered;
                    callback.bindResult(status);
                }

            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    status.errorCode = error.getErrorCode().getErrorNo();
                    status.errorInfo = error.getErrorCode().getErrorInfo();
                    callback.bindResult(status);
                }
            }
        });
    }

    /**
     * Delegates to CheckVerifyNet and returns false when that check throws any exception.
     */
    public static boolean checkVerifyEnable(Context context) {
        boolean verifyEnable = false;
        try {
            verifyEnable = CheckVerifyNet.checkVerifyEnable(context);
        } catch (Exception e) {
        }
        return verifyEnable;
    }

    /**
     * 获取运营商类型
     */
    public static int getOperateType(Context context) {
        // Reads the carrier type from the network-type JSON and parses it as an int, returning 0
        // when the value is missing, non-numeric or the lookup throws.
        JSONObject jsonObj = AuthnHelper.getInstance(context).getNetworkType(context);
        int operatortype = 0;
        try {
            // optString gives "" for a missing key, so Integer.parseInt throws and the result
            // stays 0; a value of "2" returns 2.
            operatortype = Integer.parseInt(jsonObj.optString("operatortype"));
        } catch (Exception exception) {
        }
        return operatortype;
    }
}
