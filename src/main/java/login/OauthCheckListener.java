/*
 * Pulls the OAuth list out of a SessionOauthCheck response into an OauthListHolder for a
 * ResultCallback. The Object overload narrows the type and delegates, and both overloads give way
 * to PatchProxy when a patch handles the call.
 */
package login;

import app.account.OauthListHolder;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionOauthCheck;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import callback.ResultCallback;

public final class OauthCheckListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public OauthCheckListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11070,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionOauthCheck) response));
        }
    }

    public void onResponse(SessionOauthCheck response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11069,
                new Class[]{SessionOauthCheck.class}, Void.TYPE).isSupported) {
            OauthListHolder result = null;
            if(response != null) {
                // The holder is built with 0 and then takes the response's oauthList by direct
                // assignment, with no copy made here. A null response sends null instead.
                result = new OauthListHolder(0);
                result.oauthList = response.oauthList;
            }

            this.listener.callback(((Object) result));
        }
    }
}
