/*
 * Reports the outcome of an OAuth bind request to a ResultCallback without reading any field of
 * the SessionOauthBind response. Casting happens in the Object overload and the typed overload
 * holds the logic. Both overloads defer to PatchProxy first.
 */
package login;

import callback.ResultCallback;
import app.account.EmptyHolder;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionOauthBind;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OauthBindListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public OauthBindListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11072,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionOauthBind) response));
        }
    }

    public void onResponse(SessionOauthBind response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11071,
                new Class[]{SessionOauthBind.class}, Void.TYPE).isSupported) {
            // The callback gets a new EmptyHolder for any non-null response and null otherwise,
            // and that nullness is all it learns.
            EmptyHolder result = null;
            if(response != null) {
                result = new EmptyHolder();
            }

            this.listener.callback(((Object) result));
        }
    }
}
