// Stand-in for the China Mobile SSO SDK (cmic, not served by any registry): called members only.

package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * China Mobile one-key login. The carrier gateway is not reachable here: phone info and login
 * answer resultCode 200022 (no cellular data gateway). The network type is read from the device.
 */
public class AuthnHelper {
    public static final String CODE_NO_GATEWAY = "200022";

    private static AuthnHelper instance;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** networktype: 0 none, 1 mobile data, 2 wifi; operatortype: 1 CMCC, 2 CUCC, 3 CTCC, 0 unknown. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        int networkType = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
        }
        int operatorType = 0;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator != null) {
            if (operator.matches("4600[0278]")) {
                operatorType = 1;
            } else if (operator.matches("4600[169]")) {
                operatorType = 2;
            } else if (operator.matches("4600[35]|46011")) {
                operatorType = 3;
            }
        }
        try {
            json.put("networktype", String.valueOf(networkType));
            json.put("operatortype", String.valueOf(operatorType));
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(noGateway());
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(noGateway());
    }

    public void delScrip() {
    }

    private static JSONObject noGateway() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_NO_GATEWAY);
            json.put("desc", "no cellular data gateway");
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return json;
    }
}
