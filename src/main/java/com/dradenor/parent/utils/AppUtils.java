/*
 * Static helpers that read the device identifier, an encoded form of it, the signed-in user id,
 * the operator name and the real screen size. Each method except getUserId first calls PatchProxy
 * with changeQuickRedirect. If that reports isSupported, the patch's result is returned in place
 * of the body. getDecryptedDeviceId builds on getDeviceId. The identifier lookups catch their own
 * failures and return an empty string, so callers never see an exception from them.
 */
package com.dradenor.parent.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.user.UserManager;
import app.privacy.ChannelUtils;
import app.encode.Base64Encoder;
import app.AppContextHolder;
import app.prefs.BytesTransformer;

public final class AppUtils {

    /**
     * Robust patch hook passed to PatchProxy at the top of each patched method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int cachedStatus = -1;
    public static long firstSeenTime;
    public static long lastSeenTime;
    public static long sessionStartTime;

    public static String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29856, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Any exception from the IMEI lookup is caught and turned into an empty string.
            return ChannelUtils.getImei(AppContextHolder.context);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDecryptedDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29857, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String deviceId = getDeviceId();
        // A null or empty id returns "" at once, so the encoder is never handed empty input.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        try {
            // The id is run through Base64Encoder with a BytesTransformer built from a fixed key.
            // Any Throwable, errors included, yields "".
            return Base64Encoder.encode(deviceId, new BytesTransformer("YOUR_16_CHAR_KEY"));
        } catch (Throwable th) {
            return "";
        }
    }

    /** The signed-in user's id, or "" when no one is signed in. */
    public static String getUserId() {
        Long uid = UserManager.getInstance().getUid();
        // -1 counts as signed out, just like null, so both give "". For example, uid 42 gives
        // "42".
        return uid == null || uid == -1L ? "" : String.valueOf(uid);
    }

    public static String getDeviceNameOrUnknown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29858, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The second argument is the default handed to getOperatorName. Unlike getDeviceId,
        // nothing here catches an exception.
        return ChannelUtils.getOperatorName(AppContextHolder.context, "未知");
    }

    public static Point getRealScreenSize(ProxyApplication proxyApplication) {
        // The patch signature declares Context, although the parameter is a ProxyApplication.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proxyApplication}, null, changeQuickRedirect, true, 29853, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        // getRealSize fills this point with the full display size. If the lookup throws, the point
        // stays at (0, 0).
        Point point = new Point();
        try {
            ((WindowManager) proxyApplication.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
        }
        return point;
    }
}
