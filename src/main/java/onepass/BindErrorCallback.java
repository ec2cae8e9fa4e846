/*
 * Turns a failed bind request into a failed BindResult and hands it to the stored
 * OneKeyBindCallback. The error's code and message are copied only when the NetError carries an
 * error code.
 */
package onepass;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyBindCallback;

public  final class BindErrorCallback extends NetRequest.ErrorListener {
    public static  ChangeQuickRedirect changeQuickRedirect;
    public  final OneKeyBindCallback callback;

    public BindErrorCallback(OneKeyBindCallback callback){
        this.callback = callback;
    }

    @Override
    public  final void onErrorResponse(NetError error) {
        // When the patch redirect reports this call as supported, the rest of the body is skipped
        // and the callback is not invoked here.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11132, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback makes the error a silent no-op.
        if(callback != null){
            BindResult result = new BindResult();
            result.success = false;
            // Without an error code, the result keeps its defaults of errorCode 0 and empty
            // errorInfo.
            if(error.getErrorCode() != null){
                // Bind errors take the code's code field, while the register error path reads
                // errorNo instead.
                result.errorCode = error.getErrorCode().code;
                result.errorInfo = error.getErrorCode().errorInfo;
            }
            callback.bindResult(result);
        }
    }
}
