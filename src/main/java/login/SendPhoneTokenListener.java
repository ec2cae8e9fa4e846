/*
 * Tells a ResultCallback that a SessionSendPhoneToken request has returned, using an EmptyHolder
 * as the marker. The Object overload casts and forwards, and both overloads first let PatchProxy
 * intercept the call.
 */
package login;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionSendPhoneToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.account.EmptyHolder;
import callback.ResultCallback;

public final class SendPhoneTokenListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public SendPhoneTokenListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11056,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionSendPhoneToken) response));
        }
    }

    public void onResponse(SessionSendPhoneToken response) {
        // Runs only when no patch takes over and a listener was supplied. The result is a new
        // EmptyHolder for a non-null response and null otherwise, and no response field is read.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11055,
                new Class[]{SessionSendPhoneToken.class}, Void.TYPE).isSupported &&this.listener != null) {
            EmptyHolder result = null;
            if(response != null) {
                result = new EmptyHolder();
            }

            this.listener.callback(((Object) result));
        }
    }
}
