package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

/**
 * One carrier's one-key login: init the carrier SDK, pre-login (masked number), login (token
 * exchanged for the phone number on the server), clear. Subclasses take their app id, key and
 * secret from the account info.
 */
public abstract class LoginAuth {
    protected Context mContext;
    protected UMCAccountInfo mAccountInfo;
    protected AuthInfo mAuthInfo;
    protected String mAppId;
    protected String mAppKey;
    protected String mAppSecret;

    public LoginAuth(Context context, UMCAccountInfo accountInfo) {
        this.mContext = context;
        this.mAccountInfo = accountInfo;
    }

    public abstract void clear();

    public abstract void init();

    public abstract void login(LFResultListener listener);

    public abstract void preLogin(LFResultListener listener);

    protected String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
