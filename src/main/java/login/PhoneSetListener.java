/*
 * Relays the completion of a SessionUserPhoneSet request to a ResultCallback as an EmptyHolder.
 * The Object overload casts and delegates to the typed overload, and both are gated by PatchProxy.
 */
package login;

import app.account.EmptyHolder;
import callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneSetListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public PhoneSetListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11066,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionUserPhoneSet) response));
        }
    }

    public void onResponse(SessionUserPhoneSet response) {
        // Apart from the patch check, a null listener makes this a no-op, so a listener built with
        // a null callback simply discards the result. A null response reaches the callback as
        // null.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11065,
                new Class[]{SessionUserPhoneSet.class}, Void.TYPE).isSupported &&this.listener != null) {
            EmptyHolder result = null;
            if(response != null) {
                result = new EmptyHolder();
            }

            this.listener.callback(((Object) result));
        }
    }
}
