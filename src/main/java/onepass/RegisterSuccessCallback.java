/*
 * Handles a successful register response by copying zybuss, passwordExist and isRegistered into a
 * successful BindResult. That result then goes to the stored OneKeyBindCallback. A patch check
 * runs on the raw object and again on the typed response, and either check can end the method
 * early.
 */
package onepass;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyBindCallback;

public  final class RegisterSuccessCallback extends NetRequest.ResponseListener {
    public static  ChangeQuickRedirect changeQuickRedirect;
    public  final OneKeyBindCallback callback;

    public RegisterSuccessCallback(OneKeyBindCallback callback){
        this.callback = callback;
    }

    @Override
    public  final void onResponse(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11134, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires an Onepassoauthregister response; any other type throws
        // ClassCastException.
        Onepassoauthregister response = (Onepassoauthregister) o;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11133, new Class[]{Onepassoauthregister.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback drops the result, and nothing else observes it.
        if(callback != null){
            BindResult result = new BindResult();
            result.success = true;
            // Fields are copied as they are, so a null zybuss in the response replaces the
            // empty-string default.
            result.zybuss = response.zybuss;
            result.passwordExist = response.passwordExist;
            result.isRegistered = response.isRegistered;
            callback.bindResult(result);
        }
    }
}
