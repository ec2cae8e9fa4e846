/*
 * Runs one-tap login through the operator SDK's AuthnHelper, then exchanges the token it returns
 * for the final result through LFSuyanRequestManager. init has to run first, because login and
 * preLogin do nothing while mAuthnHelper is null. preLogin fetches phone info after a configured
 * delay and reports the access number. login obtains a token and stores it in mAuthInfo.
 * requestLogin then posts that token with the account's CMCC credentials to the backend and
 * reports through the listener saved in mLoginListener.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanManager;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CMCCLoginAuth extends LoginAuth {
    private LFResultListener mLoginListener;
    private AuthnHelper mAuthnHelper;

    /**
     * Copies the CMCC id, key and secret into the base-class fields that the AuthnHelper calls
     * read; when accountInfo is null they keep whatever the base constructor set.
     */
    public CMCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);
        if (mAccountInfo != null) {
            mAppId = mAccountInfo.getCmcc_app_id();
            mAppKey = mAccountInfo.getCmcc_app_key();
            mAppSecret = mAccountInfo.getCmcc_app_secret();
        }
    }

    @Override
    public void clear() {
        // Does nothing before init has created mAuthnHelper.
        if (mAuthnHelper != null) mAuthnHelper.delScrip();
    }

    @Override
    public void init() {
        mAuthnHelper = AuthnHelper.getInstance(mContext);
    }

    @Override
    public void login(final LFResultListener listener) {
        // Kept in a field because requestLogin and its network callback report through it, so a
        // second login before the first finishes sends the first result to the new listener.
        this.mLoginListener = listener;
        // Nothing is reported at all when init has not run or listener is null.
        if (mAuthnHelper != null && listener != null) {
            mAuthnHelper.loginAuth(mAppId, mAppKey, new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject json) {
                    String resultCode = json.optString("resultCode");
                    String token = json.optString("token");
                    String accessCode = json.optString("securityphone");// 接入号码

                    // "103000" ： 成功

                    if ("103000".equals(resultCode) && token != null && token.length() > 0) {
                        mAuthInfo = new AuthInfo();
                        mAuthInfo.setToken(token);
                        mAuthInfo.setFakeNumber(accessCode);
                        // Matches the type value 1 that requestLogin sends.
                        mAuthInfo.setMobileServiceType(1);
                        requestLogin();
                    } else {
                        mLoginListener.onResult(6, json.toString());
                    }
                }
            });
        }
    }

    @Override
    public void preLogin(final LFResultListener listener) {
        if (mAuthnHelper == null) return;
        // delScrip runs immediately, but getPhoneInfo waits getCmccDelay milliseconds on the main
        // thread before it starts.
        mAuthnHelper.delScrip();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mAuthnHelper.getPhoneInfo(mAppId, mAppKey, new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject json) {
                        String resultCode = json.optString("resultCode");
                        String accessCode = json.optString("securityphone");
                        // "103000" ： 成功

                        if ("103000".equals(resultCode)) {
                            mAuthInfo = new AuthInfo();
                            mAuthInfo.setFakeNumber(accessCode);
                            mAuthInfo.setMobileServiceType(1);
                            // Reports code 0 with AuthInfo's string form, and replaces any token
                            // stored by an earlier login with an AuthInfo that has none.
                            listener.onResult(0, mAuthInfo.toString());
                        } else {
                            listener.onResult(6, json.toString());
                        }
                    }
                });
            }
        }, LFSuyanManager.getInstance().getCmccDelay());
    }

    private void requestLogin() {
        // Both guards report code 4; mLoginListener can be called directly here because login only
        // reaches this method with a non-null listener.
        if (mAccountInfo == null) {
            mLoginListener.onResult(4, "mAccountInfo is null");
            return;
        }
        if (mAuthInfo == null) {
            mLoginListener.onResult(4, "mAuthInfo is null");
            return;
        }

        LinkedHashMap<String, Object> parameM = new LinkedHashMap<>();
        parameM.put("name", mAccountInfo.getName());
        parameM.put("app_name", getPackageName(mContext));
        parameM.put("app_id", mAccountInfo.getCmcc_app_id());
        parameM.put("app_key", mAccountInfo.getCmcc_app_key());
        parameM.put("app_secret", mAccountInfo.getCmcc_app_secret());
        parameM.put("app_md5", "");
        parameM.put("token", mAuthInfo.getToken());
        parameM.put("type", 1);
        parameM.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(parameM, new LFNetworkCallback() {
            @Override
            public void completed(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String code = resultObj.optString("code");
                    String data = resultObj.optString("data");
                    // Only code "0000" counts as success and forwards the data field as a string;
                    // any other code passes the whole response body with code 4, and unparseable
                    // JSON also yields 4.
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
                // Network failures, including the 404 used for connection errors, become code 4
                // with the HTTP status and message in the text.
                final String msg = "网络错误  [httpStatusCode" + code + "   error:" + info + "]";
                mLoginListener.onResult(4, msg);
            }
        });
    }
}
