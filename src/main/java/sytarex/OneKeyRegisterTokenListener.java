/*
 * Turns a quick-login token into a third-party account registration. The constructor captures
 * openId, accessToken, unionId and sex along with the config and callback. On token success it
 * builds an account:token string, posts a one-pass OAuth register request with those fields and
 * the configured device id, and logs the attempt. On token error it sends a failed BindResult to
 * the callback and logs the code, account and message.
 */
package sytarex;

import android.content.Context;

import onepass.BindResult;
import onepass.OneKeyBindHelper;
import onepass.RegisterErrorCallback;
import onepass.RegisterSuccessCallback;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.approve.OneKeyBindCallback;

import org.json.JSONObject;

/**
 * 一键登录中token的回调
 */
public final class OneKeyRegisterTokenListener extends QuickLoginTokenListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginConfig login;
    public final Context context;
    public final OneKeyBindCallback callback;
    public final String openId;
    public final String accessToken;
    public final String unionId;
    public final Sex sex;

    public OneKeyRegisterTokenListener(
            LoginConfig login,
            Context context, String openId, String accessToken, String unionId, Sex sex,
            OneKeyBindCallback callback
    ) {
        this.login = login;
        this.context = context;
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
        this.sex = sex;
        this.callback = callback;
    }


    @Override
    final public void onGetTokenSuccess(String account, String token) {
        if (PatchProxy.proxy(new Object[]{account, token}, this, changeQuickRedirect, false, 11172, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same colon join as the bind listener; the register request takes the result as
        // cmAccount, passed after openId.
        String cmAccount = account + ":" + token;
        String deviceId = login.deviceId;
        // When OneKeyBindHelper's static redirect handles the register call, nothing is posted
        // here.
        if (!PatchProxy.proxy(new Object[]{context, openId, cmAccount, deviceId, accessToken, unionId, sex, callback}, null, OneKeyBindHelper.changeQuickRedirect, true, 11126, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Sex.class, OneKeyBindCallback.class}, Void.TYPE).isSupported) {
            NetRequest.post(context, Onepassoauthregister.Input.buildInput(openId, cmAccount, accessToken, unionId, sex, deviceId), new RegisterSuccessCallback(callback), new RegisterErrorCallback(callback));
        }
        // Logged on both paths, so it records that a token arrived, not that the request was sent
        // or succeeded.
        LoginConfig.LOG.info("thirdAccountRegister:100:" + account);
    }

    @Override
    final public void onGetTokenError(String account, int code, String message) {
        if (PatchProxy.proxy(new Object[]{account, new Integer(code), message}, this, changeQuickRedirect, false, 11173, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log line below still runs when callback is null.
        if (callback != null) {
            BindResult result = new BindResult();
            result.success = false;
            result.errorCode = code;
            result.errorInfo = message;
            callback.bindResult(result);
        }
        LoginConfig.LOG.info("thirdAccountRegister:" + code + ":" + account + ":" + message);
    }

    /**
     * The phone-number callbacks are left empty.
     */
    @Override
    final public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

    }

    @Override
    final public void onGetMobileNumberError(String YDToken, String msg) {

    }

    @Override
    final public boolean onExtendMsg(JSONObject jsonObject) {
        // Answers true for every message.
        return true;
    }

}
