package com.baidu.homework.livecommon.baseroom.cpu;

import android.os.Build;

/**
 * 设备首选的 CPU 架构（ABI），随直播间日志上报
 */
public final class CpuArchHelper {

    private CpuArchHelper() {
    }

    public static String getCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first entry is the most preferred ABI. A null or empty list gives the empty string.
        return abis != null && abis.length > 0 ? abis[0] : "";
    }
}
