// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.api.game.util;

import android.content.Context;

/** Version numbers of the game kit that are reported with each call, and a dp helper. */
public final class ClientInfoUtil {
    private static final int SDK_VERSION = 40003300;

    private ClientInfoUtil() {
    }

    public static int getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static int getKitSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static int getReportVersion(Context context) {
        return SDK_VERSION;
    }

    public static int getVersionCode(Context context) {
        return SDK_VERSION;
    }

    public static int getClientInfo(Context context) {
        return SDK_VERSION;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
