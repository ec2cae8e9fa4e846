/*
 * Handles the Honor push token request started by PushUtils.statHonorPushToken, caching a
 * non-empty token in preferences and reporting success or failure; only the token length or the
 * error code reaches the logs and events.
 */
package app.push;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushCallback;
import com.homework.lib_techain_push.PushPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.PreferenceHelper;

public final class HonorTokenCallback implements HonorPushCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5169, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String str = (String) o;
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null token counts as a failure and is not written, so any token cached
        // earlier stays in place.
        if (TextUtils.isEmpty(str)) {
            PushUtils.log.d("statHonorPushToken onSuccess: empty token");
            PushUtils.reportEvent("honor_token", "failed", new String[]{"reason", "empty_token", "token_length", "0"});
            return;
        }
        // The token itself goes only to the preference store; logs and events see just its length.
        PreferenceHelper.putString(PushPreferences.PUSH_HONOUR_TOKEN, str);
        PushUtils.log.d("statHonorPushToken onSuccess, tokenLength=" + str.length());
        PushUtils.reportEvent("honor_token", "success", new String[]{"token_length", String.valueOf(str.length())});
    }

    @Override
    public final void onFailure(int i, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 5168, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(str);
        PushUtils.log.d("statHonorPushToken onFailure, errorCode=" + i + ", reasonEmpty=" + isEmpty);
        // The reason records whether the SDK supplied a message, but the message text is not
        // reported, only the numeric error code.
        PushUtils.reportEvent("honor_token", "failed", new String[]{"reason", isEmpty ? "sdk_callback_error_no_reason" : "sdk_callback_error", "error_code", String.valueOf(i)});
    }
}
