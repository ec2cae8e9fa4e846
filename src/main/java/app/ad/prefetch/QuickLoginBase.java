/*
 * Base class for fetching quick-login tokens: subclasses supply getToken and preGetMobile.
 * fetchToken issues the request and routes its outcome to the onTokenError or onTokenSuccess hook,
 * passing the same appId and listener through unchanged.
 */
package app.ad.prefetch;

import android.content.Context;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public abstract class QuickLoginBase {
    public abstract void getToken(String appId, QuickLoginTokenListener listener);

    public abstract void preGetMobile(String appId, QuickLoginPreMobileListener listener);

    /**
     * Both hooks are empty by default, so unless a subclass overrides them the request result is
     * dropped and the listener is never called from here.
     */
    public void onTokenError(int errorCode, String errorMessage, String appId, QuickLoginTokenListener listener) {
    }

    public void onTokenSuccess(String token, String appId, QuickLoginTokenListener listener) {
    }

    // Sends a GET request over the mobile network and hands the result to the callbacks above.
    public void fetchToken(Context context, String apiUrl, final String appId, final QuickLoginTokenListener listener) {
        HttpUtil.doGetRequestByMobileNet(context, apiUrl, new HttpUtil.ResponseCallBack() {
            @Override
            public final void onError(int errorCode, String errorMessage) {
                QuickLoginBase.this.onTokenError(errorCode, errorMessage, appId, listener);
            }

            @Override
            public final void onSuccess(String response) {
                QuickLoginBase.this.onTokenSuccess(response, appId, listener);
            }
        });
    }
}
