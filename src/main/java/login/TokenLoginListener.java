/*
 * Maps a SessionTokenLogin response into a TitleCount for a ResultCallback. The Object overload
 * narrows the type and delegates to the typed overload, and both consult PatchProxy first.
 */
package login;

import app.account.TitleCount;
import callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionTokenLogin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenLoginListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public TokenLoginListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11080,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionTokenLogin) response));
        }
    }

    public void onResponse(SessionTokenLogin response) {
        // Skipped when a patch handles the call or the listener is null, so nothing is reported in
        // either case.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11079,
                new Class[]{SessionTokenLogin.class}, Void.TYPE).isSupported &&this.listener != null) {
            TitleCount result = null;
            if(response != null) {
                // title holds the response's zybuss value and badgeCount holds isNewUser, so
                // callers read isNewUser from badgeCount. A null response yields null.
                result = new TitleCount();
                result.title = response.zybuss;
                result.badgeCount = response.isNewUser;
            }

            this.listener.callback(((Object) result));
        }
    }
}
