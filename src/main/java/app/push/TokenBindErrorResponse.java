/*
 * Error listener for the token-bind POST in PushUtils.uregisterUserTokenBind; it reports the
 * failure and leaves the cached register time and uid untouched, so the next call sends the
 * request again.
 */
package app.push;

import analytics.Analytics;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenBindErrorResponse extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TokenBindErrorResponse() {
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 5175, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            String str = "";
            String str2 = str;
            // With no error or no error code both fields stay empty; otherwise errorInfo fills
            // errorCode and errorNo becomes error_no.
            if (!(netError == null || netError.getErrorCode() == null)) {
                str2 = netError.getErrorCode().errorInfo;
                str = String.valueOf(netError.getErrorCode().errorNo);
            }
            PushUtils.reportEvent("token_bind", "failed", new String[]{"reason", "network_error", "errorCode", str2, "error_no", str});
            Analytics.logEvent(PushUtils.tokenBindErrorEvent, "errorCode", str2, "errorNo", str);
        }
    }
}
