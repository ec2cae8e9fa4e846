/*
 * Turns a quick-login token into a phone-binding request. On token success it joins account and
 * token with a colon and pairs the result with the configured device id. It then posts a one-pass
 * bind request whose success and error callbacks wrap the caller's callback. On token error it
 * passes a failed BindResult straight to that callback.
 */
package sytarex;

import android.content.Context;

import onepass.BindErrorCallback;
import onepass.BindResult;
import onepass.BindSuccessCallback;
import onepass.OneKeyBindHelper;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.approve.OneKeyBindCallback;

import org.json.JSONObject;

/**
 * 一键登录中token的回调
 */
public final class OneKeyBindTokenListener extends QuickLoginTokenListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginConfig login;
    public final Context context;
    public final OneKeyBindCallback callback;

    public OneKeyBindTokenListener(
            LoginConfig login,
            Context context,
            OneKeyBindCallback callback
    ) {
        this.login = login;
        this.context = context;
        this.callback = callback;
    }

    @Override
    final public void onGetTokenSuccess(String account, String token) {
        if (PatchProxy.proxy(new Object[]{account, token}, this, changeQuickRedirect, false, 11170, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, account a and token t give a:t, which is sent as a single cmAccount value.
        String cmAccount = account + ":" + token;
        String deviceId = login.deviceId;
        // OneKeyBindHelper's static redirect is offered the bind call first; when it handles the
        // call, no request is posted here.
        if (!PatchProxy.proxy(new Object[]{context, cmAccount, deviceId, callback}, null, OneKeyBindHelper.changeQuickRedirect, true, 11125, new Class[]{Context.class, String.class, String.class, OneKeyBindCallback.class}, Void.TYPE).isSupported) {
            NetRequest.post(context, Onepassbind.Input.buildInput(cmAccount, deviceId), new BindSuccessCallback(callback), new BindErrorCallback(callback));
        }
    }

    @Override
    final public void onGetTokenError(String account, int code, String message) {
        if (PatchProxy.proxy(new Object[]{account, new Integer(code), message}, this, changeQuickRedirect, false, 11171, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback simply drops the error. Otherwise the SDK's code and message are copied
        // into the result unchanged.
        if (callback != null) {
            BindResult result = new BindResult();
            result.success = false;
            result.errorCode = code;
            result.errorInfo = message;
            callback.bindResult(result);
        }
    }

    /**
     * Results of the phone-number lookup are ignored by this listener.
     */
    @Override
    final public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

    }

    @Override
    final public void onGetMobileNumberError(String YDToken, String msg) {

    }

    @Override
    final public boolean onExtendMsg(JSONObject jsonObject) {
        // Returns true for any message.
        return true;
    }
}
