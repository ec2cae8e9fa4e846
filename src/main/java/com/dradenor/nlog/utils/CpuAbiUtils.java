package com.dradenor.nlog.utils;

/** Whether the app's process runs as 64-bit code. */
public class CpuAbiUtils {

    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }
}
