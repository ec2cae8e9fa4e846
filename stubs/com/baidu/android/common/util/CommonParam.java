/*
 * Stands in for com.baidu.android.common.util.CommonParam of Baidu's device-id library (not served):
 * the app's CUID, a device id of the form "<32 upper-case hex digits>|<suffix>".
 */
package com.baidu.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class CommonParam {

    private CommonParam() {
    }

    /**
     * The MD5 of the device's Android id (a random id where the device has none) in upper-case hex,
     * then "|0" (no IMEI is read).
     */
    private static String fallbackId;

    /** One random id for the process, so the CUID stays the same from call to call. */
    private static synchronized String fallbackId() {
        if (fallbackId == null) {
            fallbackId = UUID.randomUUID().toString();
        }
        return fallbackId;
    }

    @SuppressLint("HardwareIds")
    public static String getCUID(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = fallbackId();
        }
        return MD5Util.toMd5(androidId.getBytes(StandardCharsets.UTF_8), false) + "|0";
    }
}
