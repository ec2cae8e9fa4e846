/*
 * Signals that a logout request has returned, using a PassportCallbackReceiver. The Object
 * overload casts to Sessionlogout and forwards to the typed overload, and each is guarded by
 * PatchProxy.
 */
package login;

import app.account.EmptyHolder;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Sessionlogout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.passport.PassportCallbackReceiver;

public final class LogoutListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PassportCallbackReceiver listener;

    public LogoutListener(PassportCallbackReceiver callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11082,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((Sessionlogout) response));
        }
    }

    public void onResponse(Sessionlogout response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11081,
                new Class[]{Sessionlogout.class}, Void.TYPE).isSupported) {
            // No response field is copied. A fresh EmptyHolder only marks that a response arrived,
            // and a null response is reported as null, so the receiver can tell the two cases
            // apart only by nullness.
            EmptyHolder result = null;
            if(response != null) {
                result = new EmptyHolder();
            }

            this.listener.callback(result);
        }
    }
}
