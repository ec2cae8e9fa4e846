/*
 * Relays the completion of a SessionUserPhoneCheck request to a ResultCallback. The Object
 * overload casts the response and forwards it to the typed overload, and each returns early if
 * PatchProxy reports that a patch handled the call.
 */
package login;

import app.account.EmptyHolder;
import callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneCheck;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhoneCheckListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public PhoneCheckListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11064,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionUserPhoneCheck) response));
        }
    }

    public void onResponse(SessionUserPhoneCheck response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11063,
                new Class[]{SessionUserPhoneCheck.class}, Void.TYPE).isSupported) {
            // Nothing from the response is read. A non-null response becomes a new EmptyHolder, a
            // null one becomes null, and that is all the callback learns.
            EmptyHolder result = null;
            if(response != null) {
                result = new EmptyHolder();
            }

            this.listener.callback(((Object) result));
        }
    }
}
