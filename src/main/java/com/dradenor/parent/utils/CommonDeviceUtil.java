/*
 * Reads device facts such as real screen size, IMEI, Android ID, Wi-Fi MAC, provider name, device
 * type and CPU ABIs, and wraps the MSA identifier SDK. Most string getters cache their first
 * non-empty result in a static field, so later calls skip the system lookup while empty or failed
 * lookups are retried. Two model-and-version checks pick out devices, and one of them decides
 * whether initMSASDK initialises the SDK.
 */
package com.dradenor.parent.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.utils.DeviceInfo;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dradenor.permission.PermissionCheck;

public class CommonDeviceUtil {
    /**
     * -1 means not yet read; if DeviceInfo itself returns -1, the value is read again on each
     * call.
     */
    private static int sDeviceType = -1;
    private static String sImei;
    private static String sAndroidId;
    private static String sWifiMac;
    private static String sProviderName;

    /**
     * Returns (0,0) if the lookup throws. From API 17 the real size includes system bars, while
     * the older getSize excludes them.
     */
    public static Point getRealSize(Context context) {
        Point size = new Point();

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(size);
            } else {
                wm.getDefaultDisplay().getSize(size);
            }
        } catch (Exception e) {

        }

        return size;
    }

    public static String getImei() {
        if (!TextUtils.isEmpty(sImei)) {
            return sImei;
        }
        // Without READ_PHONE_STATE this returns "" and leaves the cache empty, so the lookup runs
        // again once the permission is granted.
        if (!PermissionCheck.hasPermissions(AppInitHelper.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            sImei = DeviceInfo.getImei();
            // A null result is stored but not returned, so the next call tries again.
            if (sImei != null) {
                return sImei;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getAndroidId() {
        if (!TextUtils.isEmpty(sAndroidId)) {
            return sAndroidId;
        }
        try {
            sAndroidId = android.provider.Settings.Secure.getString(AppInitHelper.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // The fallback is used only when the lookup throws; a null result from Settings is
            // kept and returned as "".
            sAndroidId = DeviceInfo.getFallbackAndroidId();
        }
        return sAndroidId == null ? "" : sAndroidId;
    }

    public static String getWifiMac() {
        if (!TextUtils.isEmpty(sWifiMac)) {
            return sWifiMac;
        }
        // Despite its name this holds the MAC result; it stays "" when the connection info is null
        // or the lookup throws.
        String androidId = "";
        try {
            WifiManager wifi = (WifiManager) AppInitHelper.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                sWifiMac = info.getMacAddress();
                androidId = sWifiMac;
            }
        } catch (Exception e) {
        }
        return androidId;
    }

    public static String getProviderName() {
        if (!TextUtils.isEmpty(sProviderName)) {
            return sProviderName;
        }
        String providerName = DeviceInfo.getProviderName();
        // A null or 未知 result is returned to the caller but not cached, so the next call asks
        // again.
        if (providerName != null && !"未知".equals(providerName)) {
            sProviderName = providerName;
        }
        return providerName;
    }

    /**
     * 获取设备类型，首次获取后缓存
     */
    public static int getDeviceType() {
        if (sDeviceType != -1) {
            return sDeviceType;
        }
        // Any result is cached, even one that was not read successfully.
        sDeviceType = DeviceInfo.getDeviceType();
        return sDeviceType;
    }


    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getCpuAbi2() {
        return Build.CPU_ABI2;
    }


    public static boolean initMSASDK(Context context) {
        try {
            // Devices matched by isSMAndQ return false without initialising. Catching Throwable
            // also turns a missing library class or native link error into false.
            if (CommonDeviceUtil.isSMAndQ()) {
                return false;
            } else {
                JLibrary.InitEntry(context);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static void InitSdk(final IIdentifierListener listener) {
        try {
            MdidSdkHelper
                    .InitSdk(AppInitHelper.getContext(), true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean z, IdSupplier idSupplier) {
                            // The caller's listener is called only for a non-null, supported
                            // supplier; otherwise it is never called.
                            if (idSupplier != null && idSupplier.isSupported() && listener != null) {
                                listener.OnSupport(z, idSupplier);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static boolean isSMAndQ() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Matches API 29 and above where the uppercased model contains "SM".
            if (Build.MODEL != null && Build.MODEL.toUpperCase().contains("SM")) return true;
        }
        return false;
    }

    public static boolean isOppoAndP() {
        // Matches exactly API 28 where the uppercased model starts with the checked prefix.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if (Build.MODEL != null && Build.MODEL.toUpperCase().startsWith("OPPO")) return true;
        }
        return false;
    }
}
