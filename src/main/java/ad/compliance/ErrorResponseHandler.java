/*
 * Converts a failed network request into one string and passes it to the failure callback, after
 * an installed patch has had the chance to handle the error.
 */
package ad.compliance;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorResponseHandler extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ComplianceResultCallback failureCallback;

    public ErrorResponseHandler(ComplianceResultCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        Object[] args = new Object[]{netError};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, quickRedirect, false, 3302, new Class[]{NetError.class}, void.class).isSupported) {
            return;
        }
        // An error-info code takes precedence, so code 404 becomes "404"; otherwise the error's
        // message is used. A null error or a null message falls back to REQUEST_FAILED, so the
        // callback never receives null.
        String message = "REQUEST_FAILED";
        if (netError != null) {
            NetErrorInfo netErrorInfo = netError.getErrorInfo();
            if (netErrorInfo != null) {
                message = String.valueOf(netErrorInfo.code);
            } else {
                message = netError.getMessage();
            }
        }
        if (message == null) {
            message = "REQUEST_FAILED";
        }
        this.failureCallback.invoke(message);
    }
}
