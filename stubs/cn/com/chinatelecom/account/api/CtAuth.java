// Stand-in for the China Telecom account SDK (not served by any registry): called members only.

package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * China Telecom one-key login. The carrier gateway is not reachable here: a pre-login answers
 * result 80005 (no cellular data gateway).
 */
public final class CtAuth {
    public static final int RESULT_NO_GATEWAY = 80005;

    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, Object traceLogger) {
        this.context = context;
        this.appId = appId;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", RESULT_NO_GATEWAY);
            json.put("msg", "no cellular data gateway");
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        listener.onResult(json.toString());
    }
}
