/*
 * Lets a web page bind a QQ account. onAction puts any stored QQ token and openid on a Tencent
 * instance, then starts login: SSO when the device supports it, server-side otherwise. A weak
 * listener wraps this action so the SDK can report back. The SDK replies through onComplete,
 * onError or onCancel, and each builds a JSON result with state 1 or 0 for the callback that
 * onAction saved. onActivityResult passes request code 11101 on to the SDK so the listener fires.
 * onAction has to run first, because it sets both the callback and the listener.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NumberUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dradenor.parent.activity.passport.ThirdPartyLoginUtil;
import com.dradenor.parent.activity.passport.WeakQQUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountQQBindAction extends WebAction implements IUiListener {
    
    /**
     * Callback from the latest onAction. The three listener methods reply through it and send
     * nothing when it is null.
     */
    private HybridWebView.ActionCallback mReturnCallback;
    
    
    /**
     * Created on the first onAction and reused after that. onActivityResult forwards results to
     * the SDK only once this is set.
     */
    private IUiListener mIUiListener;

    
    @Override
    public void onAction(Activity webActivity, JSONObject params, HybridWebView.ActionCallback returnCallback) {
        if (webActivity == null) {
            return;
        }
        mReturnCallback = returnCallback;
        try {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", webActivity.getApplicationContext());
            // The stored token and expiry are applied only as a pair, so if only one of them is
            // saved the instance gets no token.
            if (ThirdPartyLoginUtil.isQQAccessTokenNotEmpty() && ThirdPartyLoginUtil.isQQExpiresInNotEmpty()) {
                tencent.setAccessToken(ThirdPartyLoginUtil.getQQAccessToken(), ThirdPartyLoginUtil.getQQExpiresIn());
            }
            if (ThirdPartyLoginUtil.isQQOpenIdNotEmpty()) {
                tencent.setOpenId(ThirdPartyLoginUtil.getQQOpenId());
            }
            if (mIUiListener == null) {
                mIUiListener = new WeakQQUiListener(this);
            }
            if (tencent.isSupportSSOLogin(webActivity)) {
                tencent.login(webActivity, "get_simple_userinfo", mIUiListener);
                // The return keeps server-side login for devices without SSO support.
                return;
            }
            tencent.loginServerSide(webActivity, "get_simple_userinfo", mIUiListener);
        } catch (Throwable th) {
            // Any failure while setting up or starting login is only printed, and the page then
            // gets no reply.
            th.printStackTrace();
        }
    }
    
    @Override
    public void onComplete(Object response) {
        try {
            JSONObject result = new JSONObject();
            if (response != null) {
                JSONObject jsonObject = (JSONObject) response;
                // Only ret "0" counts as success and is reported with state 1. Any other ret falls
                // through and is reported with state 0 and an empty message.
                if ("0".equals(jsonObject.optString("ret"))) {
                    String openId = jsonObject.optString("openid");
                    String accessToken = jsonObject.optString("access_token");
                    String expiresIn = jsonObject.optString("expires_in");
                    // The raw values are saved before the empty-expiry check below, so an empty
                    // expires_in is stored as empty.
                    ThirdPartyLoginUtil.saveQQLoginInfo(openId, accessToken, expiresIn);
                    String expireIn = expiresIn;
                    // An empty expiry becomes "0" before conversion. For example, expires_in ""
                    // goes through getExpiresValue("0"), and that output is parsed with 0L as the
                    // fallback.
                    if (TextUtils.isEmpty(expireIn)) {
                        expireIn = "0";
                    }
                    result.put("state", 1);
                    result.put("ouid", openId);
                    result.put("accessToken", accessToken);
                    result.put("expireTime", NumberUtils.parseLong(ThirdPartyLoginUtil.getExpiresValue(expireIn), 0L));
                    if (mReturnCallback != null) {
                        mReturnCallback.call(result);
                        return;
                    }
                    return;
                }
                result.put("state", 0);
                result.put("message", "");
                if (mReturnCallback != null) {
                    mReturnCallback.call(result);
                    return;
                }
                return;
            }
            // A null response is reported the same way as a non-zero ret.
            result.put("state", 0);
            result.put("message", "");
            if (mReturnCallback != null) {
                mReturnCallback.call(result);
            }
        } catch (JSONException e) {
            // The JSONException is rethrown as it is, without being wrapped, because onComplete
            // cannot declare it.
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public void onError(UiError e) {
        try {
            JSONObject result = new JSONObject();
            result.put("state", 0);
            // When e is null, the message value is null, and JSONObject.put then leaves the key
            // out, so the page gets only state 0.
            result.put("message", e != null ? e.errorMessage : null);
            if (mReturnCallback != null) {
                mReturnCallback.call(result);
            }
        } catch (JSONException ex) {
            throw sneakyThrow(ex);
        }
    }

    
    @Override
    public void onCancel() {
        try {
            JSONObject result = new JSONObject();
            result.put("state", 0);
            // A cancel gives the same state 0 and empty message as a failed login, so the page
            // cannot tell the two apart.
            result.put("message", "");
            if (mReturnCallback != null) {
                mReturnCallback.call(result);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onActivityResult(Activity webActivity, HybridWebView webView, int requestCode, int resultCode, Intent intent) {
        // Results with any other request code, or that arrive before a listener exists, go only to
        // the superclass.
        if (requestCode == 11101 && mIUiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, mIUiListener);
        }
        super.onActivityResult(webActivity, webView, requestCode, resultCode, intent);
    }

    // Rethrows a checked exception unchecked, as the listener methods declare none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
