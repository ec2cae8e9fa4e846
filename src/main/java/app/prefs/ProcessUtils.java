/*
 * Finds the name of the process the code runs in and tests whether it is the app's main process.
 * getProcessName tries four sources in order, stopping at the first non-empty answer: the platform
 * API on Android P and later, the hidden ActivityThread.currentProcessName via reflection,
 * /proc/<pid>/cmdline, and /proc/self/cmdline. The answer is stored in the static processName.
 * Each method first defers to the PatchProxy hot-patch hook.
 */
package app.prefs;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LoggerFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import logger.ErrorReporter;

public final class ProcessUtils {
    /**
     * Holds the result of getProcessName. A null or empty value makes the next call resolve again,
     * which happens whenever every source gave nothing.
     */
    public static String processName;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The main process runs under the package name itself, so package com.example running in
     * process com.example:remote gives false.
     */
    public static boolean isMainProcess(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1894, new Class[]{Context.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessNameFromApplication() {
        String str = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1892, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Application.getProcessName exists only from API 28, so older devices get null here and
        // fall through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            str = Application.getProcessName();
        }
        return str;
    }

    /**
     * Reads the process name from /proc/self/cmdline, up to the first control or space character.
     */
    private static String getProcessNameFromProcSelf() {
        String str = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1893, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[128];
            int len = 0;
            while (true) {
                int b = fileInputStream.read();
                // Stops at the first byte of 32 or less, which covers the NUL between arguments, a
                // space and the -1 end of stream. It also stops after 128 bytes, cutting longer
                // names to 128.
                if (b <= 32 || len >= 128) {
                    break;
                }
                buffer[len] = (byte) b;
                len++;
            }
            if (len > 0) {
                // The bytes are decoded with the platform default charset; an empty read gives
                // null.
                str = new String(buffer, 0, len);
            }
            return str;
        } catch (Throwable th) {
            // Failures are logged and reported, then null is returned so the caller ends with its
            // empty-string fallback.
            LoggerFacade.logError("ProcessUtils", th);
            ErrorReporter.report(th);
            return null;
        } finally {
            DrawHelper.closeQuietly(fileInputStream);
        }
    }

    private static String getProcessNameFromActivityThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1889, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The class is loaded without being initialized, and because currentProcessName is
            // static it is invoked with a null receiver.
            Method method = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", (Class<?>[]) null);
            method.setAccessible(true);
            Object name = method.invoke(null, (Object[]) null);
            // A non-String result, including null, counts as no answer.
            return name instanceof String ? (String) name : null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static String getProcessNameFromProcPid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1890, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int pid = android.os.Process.myPid();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            // readLine keeps the whole NUL-separated content up to any newline. NULs become spaces
            // and trim drops the padding, so any later arguments stay joined by spaces. An empty
            // file makes readLine return null, and the resulting exception yields null.
            return reader.readLine().replace('\0', ' ').trim();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the current process name, trying several sources in turn and caching the result.
     */
    @NonNull
    public static String getProcessName(Context context) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1887, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Resolution runs only while the cache is empty; once a non-empty name is stored, it is
        // returned for the life of the process.
        if (TextUtils.isEmpty(processName)) {
            // The resolution step has its own patch hook, and a patched result is cached just like
            // a resolved one.
            PatchProxyResult nameProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1888, new Class[]{Context.class}, String.class);
            if (nameProxy.isSupported) {
                str = (String) nameProxy.result;
            } else {
                str = getProcessNameFromApplication();
                if (TextUtils.isEmpty(str)) {
                    str = getProcessNameFromActivityThread();
                }
                if (TextUtils.isEmpty(str)) {
                    str = getProcessNameFromProcPid();
                }
                if (TextUtils.isEmpty(str)) {
                    str = getProcessNameFromProcSelf();
                }
                if (TextUtils.isEmpty(str)) {
                    // The empty string keeps the @NonNull contract and leaves the cache empty, so
                    // the next call tries all the sources again.
                    str = "";
                }
            }
            processName = str;
        }
        return processName;
    }
}
