/*
 * Static helpers: one scans the system's running-service list for a different service inside the
 * current process, and two forward MD5 and hex formatting to MD5Util.
 */
package com.baidu.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;

import java.util.List;

/**
 * 一些常用方法．
 */
public final class Util {

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private Util() {
    }

    /**
     * 判断别的服务是否和自己运行在同一个进程
     */
    public static boolean hasOtherServiceRuninMyPid(Context context,
                                                    String myServiceClassName) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                                                      .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are returned and checked, so with a longer list a match can
        // be missed and false returned.
        List<ActivityManager.RunningServiceInfo> listService = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo serviceInfo : listService) {
            if (serviceInfo.pid == Process.myPid()) {
                // Counts only services whose pid is this process and whose class name differs;
                // TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(serviceInfo.service.getClassName(), myServiceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取字符串形式的MD5.
     */
    public static String toMd5(byte[] content, boolean toLowerCase) {
        return MD5Util.toMd5(content, toLowerCase);
    }

    /**
     * Convert byte[] to hex string.
     *
     * @param bytes     src byte[]
     * @param separator separator
     * @param isLowCase if low case
     * @return hex string
     */
    public static String toHexString(byte[] bytes, String separator, boolean isLowCase) {
        return MD5Util.toHexString(bytes, separator, isLowCase);
    }
}
