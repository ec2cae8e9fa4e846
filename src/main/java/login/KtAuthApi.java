package login;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;

import callback.ResultCallback;

/** The token-login requests of the passport API (TokenLoginHelper's session and token logins). */
public final class KtAuthApi {
    private static final KtAuthApi INSTANCE = new KtAuthApi();

    public static KtAuthApi getInstance() {
        return INSTANCE;
    }

    /** The session sent with a session-token login: the token itself, empty when there is none. */
    public String buildSession(String sessionToken) {
        return sessionToken == null ? "" : sessionToken;
    }

    /** Asks for the login token (the SMS code) of the phone number, as AuthApi.sendThirdPartySmsCode. */
    public Request<?> getToken(Context context, String phone, String type, String ticket, String randstr,
                               ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return AuthApi.getInstance().sendThirdPartySmsCode(context, phone, type, ticket, randstr, callback, errorListener);
    }
}
