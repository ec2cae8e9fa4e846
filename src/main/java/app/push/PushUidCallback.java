/*
 * Handles the getPushUid result requested in PushUtils.checkSdkInit: it reports whether a uid
 * arrived, then hands the uid, possibly empty, to the token-bind step and starts the Honor token
 * check after every unpatched onEnd.
 */
package app.push;

import android.text.TextUtils;

import analytics.Analytics;

import com.baidu.techain.ac.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PushUidCallback extends Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object onEnd(Object... objArr) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5164, new Class[]{Object[].class}, Object.class);
        if (patch.isSupported) {
            return patch.result;
        }
        Object extractCallbackArg = PushUtils.extractCallbackArg(objArr);
        // A missing or non-String first argument becomes "", so the checks below treat it as no
        // uid.
        String str = extractCallbackArg instanceof String ? (String) extractCallbackArg : "";
        if (TextUtils.isEmpty(str)) {
            PushUtils.log.d("getPushUid onEnd: empty");
            // The reason separates a null argument, which includes an empty array, from a non-null
            // value that was empty or not a String.
            PushUtils.reportEvent("push_uid", "empty", new String[]{"reason", extractCallbackArg == null ? "missing_callback_arg" : "empty_uid"});
        } else {
            PushUtils.log.d("getPushUid onEnd: success, pushUid=" + str);
            PushUtils.reportEvent("push_uid", "success", new String[]{"token_length", String.valueOf(str.length())});
        }
        // An empty uid is still passed on; uregisterUserTokenBind then reports it as skipped and
        // sends nothing.
        PushUtils.uregisterUserTokenBind(str);
        PushUtils.statHonorPushToken();
        return null;
    }

    @Override
    public final Object onError(Object... objArr) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5165, new Class[]{Object[].class}, Object.class);
        if (patch.isSupported) {
            return patch.result;
        }
        String extractErrorCode = PushUtils.extractErrorCode(objArr);
        PushUtils.log.d("PushUid onError, errorCode=" + extractErrorCode);
        // The error text is the first argument when it is a String, otherwise "", and it also goes
        // into a separate PUSH_REGISTER_ERROR event.
        PushUtils.reportEvent("push_uid", "callback_error", new String[]{"reason", "sdk_callback_error", "error_message", extractErrorCode});
        Analytics.logEvent("PUSH_REGISTER_ERROR", "push_from", "baidupush", "resultCode", "", "reason", "" + extractErrorCode);
        return null;
    }
}
