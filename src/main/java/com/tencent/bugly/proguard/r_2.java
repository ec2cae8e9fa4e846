package com.tencent.bugly.proguard;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.thread.ThreadManager;

public final class r_2 {
    /**
     * Shared user meta for the whole process; all setters below mutate this one instance.
     */
    public static final UserMeta a = new UserMeta();
    /**
     * Zero means the launch has not been marked yet; volatile so other threads see the mark.
     */
    public static volatile long b = 0;
    public static volatile long c = 0;
    /**
     * 1800000 ms is 30 minutes.
     */
    public static long d_3 = 1800000;

    // Sets the user ID (null becomes empty); returns whether it changed.
    public static boolean a(String userId) {
        if (userId == null) {
            userId = "";
        }
        // Comparing after null is turned into empty means repeated null or empty calls report no
        // change.
        if (TextUtils.equals(userId, a.f)) {
            return false;
        }
        a.f = userId;
        fj.d.h.d("RMonitor_meta", "setUserID, userID: ".concat(userId));
        return true;
    }

    // Sets a non-empty device ID; returns whether it changed.
    public static boolean b(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.equals(deviceId, a.c_3)) {
            return false;
        }
        a.c_3 = deviceId;
        fj.d.h.d("RMonitor_meta", "setDeviceID, deviceID: ".concat(deviceId));
        return true;
    }

    // Sets a non-empty device model and copies it to bl_2.i; returns whether it changed.
    public static boolean c(String deviceModel) {
        if (TextUtils.isEmpty(deviceModel) || TextUtils.equals(deviceModel, a.b)) {
            return false;
        }
        // The model is also pushed into bl_2.i so both places hold the same value.
        a.c(deviceModel);
        bl_2 instance = bl_2.i;
        instance.a.a = deviceModel;
        instance.d = deviceModel;
        fj.d.h.d("RMonitor_meta", "setDeviceModel, deviceModel: ".concat(String.valueOf(deviceModel)));
        return true;
    }

    // Sets a non-empty app ID.
    public static boolean d(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        a.i = appId;
        fj.d.h.d("RMonitor_meta", "setAppID, appID: ".concat(String.valueOf(appId)));
        return true;
    }

    // Sets a non-empty app key; the key itself is not logged.
    public static boolean e(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        a.h = appKey;
        fj.d.h.d("RMonitor_meta", "setAppKey, appKey: ***");
        return true;
    }

    // Accepts only one of the known version modes.
    public static boolean f(String appVersionMode) {
        String[] appVersionModeArray = {"Unknown", "Debug", "Gray", "Release"};
        boolean bret = false;
        int length = appVersionModeArray.length;
        // The loop does not break, but at most one mode can match; unknown values leave a.d_3 as
        // it was and still get logged.
        for (int i = 0; i < length; i++) {
            String mode = appVersionModeArray[i];
            if (TextUtils.equals(mode, appVersionMode)) {
                a.d_3 = appVersionMode;
                bret = true;
            }
        }
        fj.d.h.d("RMonitor_meta", "setAppVersionMode, appVersionMode: ".concat(String.valueOf(appVersionMode)));
        return bret;
    }

    // Hands the user meta to the config fetcher and binds its handler to the worker looper.
    public static void g(String tag) {
        UserMeta userMeta = a;
        gw_2 configFetcher = gw_2.a_2.a;
        configFetcher.d(userMeta);
        Looper defaultLooper = ThreadManager.a;
        Looper looper = ThreadManager.Companion.c();
        if (looper != null) {
            Handler handler = configFetcher.h0;
            // A new handler is created only when none exists or it is bound to a different looper;
            // a null looper leaves it unchanged.
            if (handler == null || handler.getLooper() != looper) {
                configFetcher.h0 = new Handler(looper, configFetcher);
            }
        }
        fj.d.h.d("RMonitor_meta", "init ConfigFetcher, from: " + tag + ", userMeta: " + userMeta);
    }

    // Records the launch time only on the first call.
    public static void h() {
        // The check and the writes are not atomic, so concurrent first calls may both record.
        if (b == 0) {
            b = System.currentTimeMillis();
            c = SystemClock.elapsedRealtime();
            fj.d.h.w("RMonitor_meta", "markAppLaunch");
        }
    }
}
