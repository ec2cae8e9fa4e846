/*
 * Builds a "brand model" string from android.os.Build on first use and caches it in a public
 * static field for later calls, unless a Robust patch answers first.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设备信息工具类
 */
public final class DeviceInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String brandModel = null;

    /**
     * 获取设备品牌和型号
     *
     * @return 品牌 型号字符串
     */
    public static String getBrandModel() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 29886, new Class[0],
                        String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty cache triggers a rebuild, so setting the public field to null forces
        // recomputation; concurrent callers at worst build the same string twice.
        if (TextUtils.isEmpty(brandModel)) {
            brandModel = Build.BRAND + " " + Build.MODEL;
        }
        return brandModel;
    }
}
