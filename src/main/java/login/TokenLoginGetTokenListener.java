/*
 * Passes an EmptyMarker to a ResultCallback when a SessionTokenLoginGetToken response arrives. The
 * Object overload casts and calls the typed overload, and each is guarded by PatchProxy so a patch
 * can replace it.
 */
package login;

import app.account.EmptyMarker;
import callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenLoginGetTokenListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback listener;

    public TokenLoginGetTokenListener(ResultCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11068,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((SessionTokenLoginGetToken) response));
        }

    }

    public void onResponse(SessionTokenLoginGetToken response) {
        // The typed handler also needs a non-null listener. With one present it sends a fresh
        // EmptyMarker for a non-null response and null for a null response, and it ignores every
        // response field.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11067,
                new Class[]{SessionTokenLoginGetToken.class}, Void.TYPE).isSupported &&this.listener != null) {
            EmptyMarker result = null;
            if(response != null) {
                result = new EmptyMarker();
            }

            this.listener.callback(((Object) result));
        }
    }
}
