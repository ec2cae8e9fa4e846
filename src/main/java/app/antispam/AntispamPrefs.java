/*
 * Stores anti-spam string values in a preference file named after the current process, and tells
 * whether this process is the one named like the package. initPrefsName lazily fills the shared
 * static PROCESS_NAME and PREFS_FILE_NAME, and getPref, putPref and isCurrentProcess each call it
 * before reading them. Each method first asks its Robust patch redirect, and a supported result
 * replaces the body.
 */
package app.antispam;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppHolder;
import app.prefs.PreferenceHelper;
import app.prefs.ProcessUtils;

public final class AntispamPrefs {
    /**
     * Process name plus the _antispam suffix; null until initPrefsName runs.
     */
    public static String PREFS_FILE_NAME;
    public static String PROCESS_NAME;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String getPref(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6219, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        initPrefsName();
        // A missing key reads back as the empty string.
        return PreferenceHelper.getOutPreferences(PREFS_FILE_NAME).getString(str, "");
    }

    public static synchronized void initPrefsName() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both fields are checked, so if the lookup yields a null or empty process name, every
        // later call retries it.
        if (TextUtils.isEmpty(PROCESS_NAME) || TextUtils.isEmpty(PREFS_FILE_NAME)) {
            PROCESS_NAME = ProcessUtils.getProcessName(AppHolder.AppContextHolder.context);
            // For a process named app:remote the file becomes app:remote_antispam.
            PREFS_FILE_NAME = PROCESS_NAME + "_antispam";
        }
    }

    public static boolean isCurrentProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6224, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String packageName = AppHolder.AppContextHolder.context.getPackageName();
        String processName;
        // initPrefsName is static synchronized on this same class lock, so the nested call
        // re-enters it and the name is not read half-set.
        synchronized (AntispamPrefs.class) {
            PatchProxyResult nameProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6221, new Class[0], String.class);
            if (nameProxy.isSupported) {
                processName = (String) nameProxy.result;
            } else {
                initPrefsName();
                processName = PROCESS_NAME;
            }
        }
        // True only when the process name equals the package name, which Android gives an app's
        // default process.
        return packageName.equals(processName);
    }

    public static final void putPref(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 6220, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        initPrefsName();
        // apply() returns without waiting for the write to finish.
        PreferenceHelper.getOutPreferences(PREFS_FILE_NAME).edit().putString(str, str2).apply();
    }
}
