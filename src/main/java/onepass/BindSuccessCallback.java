/*
 * Handles a successful bind response by building a successful BindResult and passing it to the
 * stored OneKeyBindCallback. The result's phone is the response phone formatted through AuthApi.
 * Two patch checks run before this: one on the raw object and one after the cast to Onepassbind.
 */
package onepass;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyBindCallback;
import login.AuthApi;

public final class BindSuccessCallback extends NetRequest.ResponseListener {
    public static  ChangeQuickRedirect changeQuickRedirect;
    public  final OneKeyBindCallback callback;

    public BindSuccessCallback(OneKeyBindCallback callback){
        this.callback = callback;
    }

    @Override
    public  final void onResponse(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11131, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes that the request was made for Onepassbind. Any other response type
        // throws ClassCastException before the callback is reached.
        Onepassbind response = (Onepassbind) o;
        // This is a second patch hook keyed by the typed response. If either hook reports the call
        // as supported, the method ends.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11130, new Class[]{Onepassbind.class}, Void.TYPE).isSupported) {
            return;
        }
        if(callback != null){
            BindResult result = new BindResult();
            result.success = true;
            // Only the phone is filled in, so the other fields keep their BindResult defaults.
            result.phone = AuthApi.getInstance().formatPhone(response.phone);
            callback.bindResult(result);
        }

    }
}
