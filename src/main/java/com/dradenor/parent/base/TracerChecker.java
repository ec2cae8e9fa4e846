/*
 * Reads this process's /proc/<pid>/status file and reports whether its TracerPid field is
 * non-zero, which means another process is tracing it.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * 判断是否被调试
 */
public final class TracerChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否被调试
     *
     * @return bool
     */
    public static boolean isTraced() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 27982, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        String pidPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(pidPath);
        // try-with-resources closes the reader on every path, including the early return true.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] split = line.split(":");
                    // Only a line that splits into exactly two parts counts. "TracerPid:\t1234"
                    // trims to "1234" and returns true, while "TracerPid:\t0" lets the scan
                    // continue.
                    if (split.length == 2 && app.prefs.IntParser.parseInt(split[1].trim()) != 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure to open, read or parse the file is printed and treated as not traced, so
            // the method falls through and returns false.
            e.printStackTrace();
        }
        return false;
    }
}
