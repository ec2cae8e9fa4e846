package com.baidu.homework.activity.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The connection names that the live pages send with their web addresses (conn, networkid). */
public final class ConnectionUtil {

    private ConnectionUtil() {
    }

    /** "wifi", "mobile" or another connection's lower-case type name; "none" when not connected. */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName().toLowerCase(java.util.Locale.US);
    }

    /** The name of NetworkUtils.getNetworkType's code: 1 wifi, 2 2g, 3 3g, 4 4g, 5 5g, else unknown. */
    public static String getNetworkId(int networkType) {
        switch (networkType) {
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "5g";
            default:
                return "unknown";
        }
    }
}
