/*
 * Runs one-tap login through the CtAuth SDK and exchanges the pre-login result for the final
 * result through LFSuyanRequestManager. init registers the app id and secret with CtAuth. preLogin
 * runs a pre-login, stores accessCode, gwAuth and the number in mAuthInfo with a timestamp, and
 * records expiredTime. login reuses that cached mAuthInfo while it is younger than expiredTime and
 * otherwise runs a fresh pre-login first. Either way, requestLogin posts the access code and
 * gateway auth with the account credentials to the backend. Operator-side failures are reported as
 * code 8 and exchange failures as code 4.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CTCCLoginAuth extends LoginAuth {
    /**
     * The value of the result field that a CtAuth pre-login response must carry to count as
     * success.
     */
    private static final int CodeSuccess = 0;
    private LFResultListener mLoginListener;
    /**
     * Set on each successful pre-login; it stays 0 until one succeeds, which keeps isLoginStatusOK
     * false.
     */
    private long expiredTime;// 失效时长，单位毫秒。

    /**
     * Copies the CTCC id, key and secret into the base-class fields; init passes the id and secret
     * on to CtAuth.
     */
    public CTCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);
        if (mAccountInfo != null) {
            mAppId = mAccountInfo.getCtcc_app_id();
            mAppKey = mAccountInfo.getCtcc_app_key();
            mAppSecret = mAccountInfo.getCtcc_app_secret();
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void init() {
        CtAuth.getInstance().init(mContext, mAppId, mAppSecret, null);
    }

    @Override
    public void login(final LFResultListener listener) {
        this.mLoginListener = listener;
        // Returns without calling the listener while mAuthInfo is null, so a successful preLogin
        // has to happen before login does anything.
        if (mAccountInfo == null || mAuthInfo == null) {
            return;
        }
        // While the cached pre-login is still fresh, the operator call is skipped and the stored
        // accessCode and gwAuth are reused.
        if (isLoginStatusOK()) {
            requestLogin();
        } else {
            // 根据手机网络信号，先去做一个闪验预登录， 每次预登录的结果可以缓存起来。
            // 结果整理成一个固定的model 或 缓存一个JSONObject
            final CtSetting ctSetting = new CtSetting();
            CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
                @Override
                public void onResult(String jsonString) {
                    // Every failure on this path reports code 8: an empty response, a missing data
                    // object, a non-zero result or malformed JSON.
                    if (jsonString == null || jsonString.length() == 0) {
                        String msg = "operator return is null";
                        mLoginListener.onResult(8, msg);
                        return;
                    }
                    try {
                        JSONObject resultJson = new JSONObject(jsonString);
                        // optInt returns 0 when result is missing, so such a response is treated
                        // as success and then depends on data being present.
                        int result = resultJson.optInt("result");
                        if (result == CodeSuccess) {
                            JSONObject dataJson = resultJson.optJSONObject("data");
                            if (dataJson == null) {
                                String msg = "operator return data is null";
                                mLoginListener.onResult(8, msg);
                                return;
                            }
                            String accessCode = dataJson.optString("accessCode");
                            String gwAuth = dataJson.optString("gwAuth");
                            String number = dataJson.optString("number");
                            // optLong gives 0 when expiredTime is missing, so the next login will
                            // not treat this result as fresh.
                            expiredTime = dataJson.optLong("expiredTime");
                            mAuthInfo = new AuthInfo();
                            mAuthInfo.setFakeNumber(number);
                            mAuthInfo.setAccessCode(accessCode);
                            mAuthInfo.setGwAuth(gwAuth);
                            mAuthInfo.setMobileServiceType(3);
                            // The timestamp is taken when the response arrives, and
                            // isLoginStatusOK measures age from it.
                            mAuthInfo.setTimeStamp(System.currentTimeMillis());
                            // Unlike preLogin, this path goes straight on to the token exchange.
                            requestLogin();
                        } else {
                            String msg = "电信验证失败1: \n" + jsonString;
                            mLoginListener.onResult(8, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginListener.onResult(8, e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void preLogin(final LFResultListener listener) {
        // 根据手机网络信号，先去做一个闪验预登录， 每次预登录的结果可以缓存起来。
        // 结果整理成一个固定的model 或 缓存一个JSONObject
        final CtSetting ctSetting = new CtSetting();
        // Parses the same way as login but reports to the listener parameter, leaving
        // mLoginListener untouched.
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String jsonString) {
                if (jsonString == null || jsonString.length() == 0) {
                    String msg = "operator return is null";
                    listener.onResult(8, msg);
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(jsonString);
                    int result = resultJson.optInt("result");
                    if (result == CodeSuccess) {
                        JSONObject dataJson = resultJson.optJSONObject("data");
                        if (dataJson == null) {
                            String msg = "operator return data is null";
                            listener.onResult(8, msg);
                            return;
                        }
                        String accessCode = dataJson.optString("accessCode");
                        String gwAuth = dataJson.optString("gwAuth");
                        String number = dataJson.optString("number");
                        expiredTime = dataJson.optLong("expiredTime");
                        mAuthInfo = new AuthInfo();
                        mAuthInfo.setFakeNumber(number);
                        mAuthInfo.setAccessCode(accessCode);
                        mAuthInfo.setGwAuth(gwAuth);
                        mAuthInfo.setMobileServiceType(3);
                        mAuthInfo.setTimeStamp(System.currentTimeMillis());
                        // Reports code 0 with AuthInfo's string form; the stored mAuthInfo is what
                        // a later login reuses while fresh.
                        listener.onResult(0, mAuthInfo.toString());
                    } else {
                        String msg = "电信验证失败1: \n" + jsonString;
                        listener.onResult(8, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(8, e.getMessage());
                }
            }
        });
    }

    /**
     * Fresh means fewer than expiredTime ms have passed since the stored timestamp: with timestamp
     * 1000, now 5000 and expiredTime 10000, delta is 4000 and the cache is reused, while at now
     * 11000 delta equals 10000 and a new pre-login runs.
     */
    private boolean isLoginStatusOK() {
        if (mAuthInfo == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - mAuthInfo.getTimeStamp();
        return delta < expiredTime;
    }

    private void requestLogin() {
        // Reports code 4 when either object is missing, but only if a listener has been set.
        if (mAccountInfo == null) {
            if (mLoginListener != null) {
                mLoginListener.onResult(4, "mAccountInfo is null");
            }
            return;
        }
        if (mAuthInfo == null) {
            if (mLoginListener != null) {
                mLoginListener.onResult(4, "mAuthInfo is null");
            }
            return;
        }

        LinkedHashMap<String, Object> parameM = new LinkedHashMap<>();

        parameM.put("name", mAccountInfo.getName());
        parameM.put("app_name", getPackageName(mContext));
        parameM.put("app_id", mAccountInfo.getCtcc_app_id());
        parameM.put("app_key", mAccountInfo.getCtcc_app_key());
        parameM.put("app_secret", mAccountInfo.getCtcc_app_secret());
        // The operator's accessCode is sent as the token, together with gwAuth from the same
        // pre-login.
        parameM.put("token", mAuthInfo.getAccessCode());
        parameM.put("gw_auth", mAuthInfo.getGwAuth());
        // 电信固定值 3
        parameM.put("type", 3);

        parameM.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(parameM, new LFNetworkCallback() {
            @Override
            public void completed(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String code = resultObj.optString("code");
                    String data = resultObj.optString("data");
                    // Only code "0000" counts as success and forwards the data field; other codes
                    // send the whole body with code 4, and malformed JSON also yields 4.
                    if ("0000".equals(code)) {
                        mLoginListener.onResult(0, data);
                    } else {
                        mLoginListener.onResult(4, result);
                    }
                } catch (JSONException e) {
                    mLoginListener.onResult(4, "手机号置换 解析异常");
                }
            }

            @Override
            public void failed(int code, String info) {
                // HTTP and connection failures, including the 404 used for connection errors,
                // become code 4 with the status and message in the text.
                final String msg = "网络错误  [httpStatusCode" + code + "   error:" + info + "]";
                mLoginListener.onResult(4, msg);
            }
        });
    }
}
