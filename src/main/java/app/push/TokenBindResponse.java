/*
 * Success listener for the token-bind POST; it caches the bound uid and the server time taken when
 * the request started, which lets PushUtils.uregisterUserTokenBind skip repeat requests for that
 * uid on the same day.
 */
package app.push;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.homework.lib_techain_push.PushPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.PreferenceHelper;

public final class TokenBindResponse extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Server time read before the request was sent, not when the reply arrived.
     */
    public final long registerTime;
    public final String token;

    public TokenBindResponse(long j, String str) {
        this.registerTime = j;
        this.token = str;
    }

    @Override
    public final void onResponse(Object o) {
        if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5174, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The generic callback casts to the typed response and delegates to the overload
            // below.
            onResponse((UregisterUserTokenBind) o);
        }
    }

    public void onResponse(UregisterUserTokenBind uregisterUserTokenBind) {
        if (!PatchProxy.proxy(new Object[]{uregisterUserTokenBind}, this, changeQuickRedirect, false, 5173, new Class[]{UregisterUserTokenBind.class}, Void.TYPE).isSupported) {
            // Both values are written together because uregisterUserTokenBind skips only when the
            // stored day and the stored uid both match.
            PreferenceHelper.putLong(PushPreferences.PUSH_UMENG_REGISTER_TIME, this.registerTime);
            PreferenceHelper.putString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN, this.token);
            PushUtils.reportEvent("token_bind", "success", new String[]{"token_length", String.valueOf(this.token.length())});
        }
    }
}
