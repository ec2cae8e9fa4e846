/*
 * Converts an Oauthregister response into a LabelValue and passes it to a ResultCallback. The
 * Object overload casts and calls the typed overload, and each first asks PatchProxy whether a
 * patch handles the call.
 */
package login;

import app.account.LabelValue;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Oauthregister;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import callback.ResultCallback;

public final class OauthRegisterListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public OauthRegisterListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11048,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((Oauthregister) response));
        }

    }

    public void onResponse(Oauthregister response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11047,
                new Class[]{Oauthregister.class}, Void.TYPE).isSupported) {
            LabelValue result = null;
            // label takes the response's zybuss value and count takes isNewUser, so the callback
            // reads isNewUser from count. A null response produces a null LabelValue and neither
            // field is read.
            if(response != null) {
                result = new LabelValue();
                result.label = response.zybuss;
                result.count = response.isNewUser;
            }

            this.listener.callback(((Object) result));
        }
    }
}
