package login;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Oauthregister;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.baidu.homework.common.net.model.v1.SessionOauthBind;
import com.baidu.homework.common.net.model.v1.SessionOauthCheck;
import com.baidu.homework.common.net.model.v1.SessionSendPhoneToken;
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneCheck;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneSet;
import com.baidu.homework.common.net.model.v1.Sessionlogout;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.parent.activity.passport.PassportCallbackReceiver;
import com.meituan.robust.ChangeQuickRedirect;

import app.prefs.PreferenceHelper;
import callback.ResultCallback;

/**
 * The app's passport requests: each method builds the session model's input, posts it to the app
 * server and hands the reply to the caller's callback through the listener in this package that
 * converts it.
 */
public class AuthApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AuthApi INSTANCE = new AuthApi();

    /** The phone number of the last login reply (AccessTokenListener hands it in). */
    public String phoneNumber = "";

    public static AuthApi getInstance() {
        return INSTANCE;
    }

    /** Login status of a phone number (login type, antispam kind and url) as an ItemRecord. */
    public Request<?> check(Context context, String phone, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionCheckPhoneStatus.Input.buildInput(phone), new CheckPhoneStatusListener(callback), errorListener);
    }

    /** The bind page's check of a typed number: its login status, as check. */
    public Request<?> checkPhone(Context context, String phone, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return check(context, phone, callback, errorListener);
    }

    /** The third-party accounts bound to the logged-in user, as an OauthListHolder. */
    public Request<?> checkOauth(Context context, String token, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionOauthCheck.Input.buildInput(token), new OauthCheckListener(callback), errorListener);
    }

    /** Binds a third-party account (weixin or qq) to the logged-in user. */
    public Request<?> bindOauth(Context context, String type, String code, String ouid, String accessToken, long expireTime,
                                ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionOauthBind.Input.buildInput(type, code, ouid, accessToken, expireTime),
                new OauthBindListener(callback), errorListener);
    }

    /** Registers a third-party login with the phone number and its SMS code; the reply gives the session and the new-user flag. */
    public Request<?> oauthRegister(Context context, String code, String randToken, String type, String phone, String avatar,
                                    String uname, long division, Sex sex, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, Oauthregister.Input.buildInput(code, randToken, type, phone, avatar, uname, division, sex,
                PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS)), new OauthRegisterListener(callback), errorListener);
    }

    /** Sends an SMS code to the phone number; tokenType tells the server what the code is for. */
    public Request<?> sendSmsCode(Context context, String phone, long tokenType, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionSendPhoneToken.Input.buildInput(phone, tokenType), new SendPhoneTokenListener(callback), errorListener);
    }

    /** Asks for the login SMS code of a third-party login type, with the captcha ticket and its random string. */
    public Request<?> sendThirdPartySmsCode(Context context, String phone, String type, String ticket, String randstr,
                                            ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionTokenLoginGetToken.Input.buildInput(phone, 0, type, 0, ticket, randstr),
                new TokenLoginGetTokenListener(callback), errorListener);
    }

    /** Checks the SMS code sent to the current phone number before it is changed. */
    public Request<?> phoneCheck(Context context, String randToken, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionUserPhoneCheck.Input.buildInput(randToken), new PhoneCheckListener(callback), errorListener);
    }

    /** Sets the new phone number with the SMS code sent to it. */
    public Request<?> modifyPhone(Context context, String newPhone, String randToken, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, SessionUserPhoneSet.Input.buildInput(newPhone, randToken, ""), new PhoneSetListener(callback), errorListener);
    }

    /** Binds the phone number to the logged-in account with the SMS code sent to it: the passport's phone set, as ApiCore.userPhoneSet sends it. */
    public Request<?> bindPhone(Context context, String phone, String randToken, ResultCallback callback, NetRequest.ErrorListener errorListener) {
        return modifyPhone(context, phone, randToken, callback, errorListener);
    }

    public Request<?> logout(Context context, PassportCallbackReceiver callback, NetRequest.ErrorListener errorListener) {
        return NetRequest.post(context, Sessionlogout.Input.buildInput(), new LogoutListener(callback), errorListener);
    }

    /**
     * Phone numbers and school names as the server sends them. The tree doesn't give a cipher for
     * these fields, so they are taken as received.
     */
    public String decryptString(String value) {
        return value == null ? "" : value;
    }

    public String decryptPhone(String phone) {
        return decryptString(phone);
    }

    public String formatPhone(String phone) {
        return decryptPhone(phone);
    }

    public void handlePhoneNumber(String phone) {
        this.phoneNumber = decryptPhone(phone);
    }
}
