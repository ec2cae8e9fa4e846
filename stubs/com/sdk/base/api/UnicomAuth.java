// Stand-in for the China Unicom login SDK's entry (not served by any registry; sign-in is not
// rebuilt): called members only. No carrier gateway is here, so every request answers that the
// Unicom service is not available.
package com.sdk.base.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnicomAuth {
    /** the answer's resultCode when the Unicom service can't be reached */
    public static final int RESULT_NOT_AVAILABLE = 1;

    private static final UnicomAuth INSTANCE = new UnicomAuth();

    private Context context;
    private String appId;

    private UnicomAuth() {
    }

    public static UnicomAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
    }

    /** The masked number of this device's Unicom line and its access code. */
    public void getPhoneInfo(ResultListener listener) {
        listener.onResult(notAvailable());
    }

    /** The login token of this device's Unicom line. */
    public void getToken(ResultListener listener) {
        listener.onResult(notAvailable());
    }

    private static String notAvailable() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", RESULT_NOT_AVAILABLE);
            json.put("msg", "unicom service not available");
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return json.toString();
    }

    /** Hears the SDK's answer as JSON text. */
    public interface ResultListener {
        void onResult(String json);
    }
}
