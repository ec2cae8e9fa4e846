/*
 * Turns a SetAccessToken response into a UserProfile for the stored ResultCallback, and first
 * hands the response's phone number to the AuthApi. The Object overload casts and forwards to the
 * typed overload, and each runs its body only when PatchProxy does not take the call over. A null
 * response skips all mapping, including the AuthApi call, and the callback receives null.
 */
package login;

import app.account.UserProfile;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SetAccessToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import callback.ResultCallback;

public final class AccessTokenListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called during mapping and before the callback, so whatever it records is already in place
     * when the callback runs.
     */
    public final AuthApi phoneNumberHandler;
    public final ResultCallback listener;

    public AccessTokenListener(AuthApi authApi, ResultCallback callback) {
        super();
        this.phoneNumberHandler = authApi;
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11086,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SetAccessToken) response));
        }
    }


    public void onResponse(SetAccessToken response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11085,
                new Class[]{SetAccessToken.class}, Void.TYPE).isSupported) {
            UserProfile result = null;
            if(response != null) {
                result = new UserProfile();
                result.nickname = response.code;
                result.email = response.zybuss;
                this.phoneNumberHandler.handlePhoneNumber(response.phoneNumber);

                result.level = response.skipBtn;
                result.details = new UserProfile.ProfileDetails();
                com.baidu.homework.common.net.model.v1.SetAccessToken.UserInfo userInfo = response.userInfo;
                // When userInfo is missing, details stays an empty ProfileDetails, so a non-null
                // result never carries null details.
                if(userInfo != null) {
                    result.details.token = userInfo.avatar;
                    result.details.displayName = userInfo.uname;
                    result.details.gender = userInfo.sex;
                }
            }

            this.listener.callback(((Object) result));
        }
    }

}
