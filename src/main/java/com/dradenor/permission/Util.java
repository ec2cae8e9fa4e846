/*
 * Returns the name of the process the code runs in. It first looks for the current pid among the
 * running app processes that ActivityManager reports. If that gives no name, it reads the kernel's
 * /proc command line for the pid instead. Any exception during either lookup yields an empty
 * string.
 */
package com.dradenor.permission;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Util {
    public static String getCurrentProcessName(Context context) {
        String plugin_app_name = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    plugin_app_name = appProcess.processName;
                    break;
                }
            }
            // This fallback runs when no running-process entry matched the pid, or the entry that
            // matched had an empty name.
            if (TextUtils.isEmpty(plugin_app_name)) {
                BufferedReader reader = null;
                // 从 /proc/<pid>/cmdline 读取进程名
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
                    int c;
                    StringBuilder processName = new StringBuilder();
                    // cmdline arguments are separated by NUL bytes, so stopping at the first 0
                    // keeps only the process name, and -1 at end of stream also stops. ISO-8859-1
                    // maps each byte to exactly one char.
                    while ((c = reader.read()) > 0) {
                        processName.append((char) c);
                    }
                    plugin_app_name = processName.toString();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in either lookup leaves the result empty, never a partly built name,
            // because the value is only assigned after reading completes.
            plugin_app_name = "";
        }
        return plugin_app_name;
    }
}
