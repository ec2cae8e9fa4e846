package com.baidu.homework.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.AppInitHelper;

import java.util.UUID;

/**
 * The device's identity as the platform gives it: IMEI, the SIM operator's name, whether it is a phone or a
 * tablet, and an id of this install for when the Android id can't be read.
 */
public final class DeviceInfo {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_PAD = 1;

    private static final String PREFS = "device_info";
    private static final String KEY_FALLBACK_ID = "fallback_android_id";

    private DeviceInfo() {
    }

    /** The IMEI (the caller checks the phone-state permission); null when the platform gives none. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return null;
        }
        try {
            return tm.getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A random id made once and kept for this install. */
    public static synchronized String getFallbackAndroidId() {
        Context context = AppInitHelper.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_FALLBACK_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_FALLBACK_ID, id).apply();
        }
        return id;
    }

    /** The SIM operator's name by its MCC+MNC, "未知" when it is none of the three. */
    public static String getProviderName() {
        String operator = NetworkUtils.getOperatorId();
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46004")
                || operator.startsWith("46007") || operator.startsWith("46008")) {
            return "中国移动";
        }
        if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
            return "中国联通";
        }
        if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
            return "中国电信";
        }
        return "未知";
    }

    /** TYPE_PAD on a large screen, else TYPE_PHONE. */
    public static int getDeviceType() {
        Context context = AppInitHelper.getContext();
        if (context == null) {
            return TYPE_PHONE;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TYPE_PAD : TYPE_PHONE;
    }

    private static TelephonyManager telephony() {
        Context context = AppInitHelper.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
