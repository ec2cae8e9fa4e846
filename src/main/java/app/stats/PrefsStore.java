/*
 * Provides one lazily created private SharedPreferences file, "sp_zpm_router", and reads or writes
 * two values in it. Each method first asks PatchProxy.proxy whether a replacement implementation
 * is registered on changeQuickRedirect and, if so, returns that result instead of running its
 * body. getPrefs is the single entry point used by the methods here and by RecordCache.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import cache.download.AppGlobals;

public final class PrefsStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getPrefs publishes a fully built instance to
     * other threads.
     */
    public static volatile SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        SharedPreferences result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10908, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            result = (SharedPreferences) proxy.result;
            return result;
        } else if (PrefsStore.prefs == null) {
            synchronized (PrefsStore.class) {
                // Second null check under the lock, so only the first thread to get the lock
                // assigns the field.
                if (PrefsStore.prefs == null) {
                    PrefsStore.prefs = AppGlobals.getApplication().getSharedPreferences("sp_zpm_router", Context.MODE_PRIVATE);
                }
            }

            return PrefsStore.prefs;
        } else {
            return PrefsStore.prefs;
        }
    }
    public static String getAppVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{"appVersion"}, null, changeQuickRedirect, true, 10910, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String empty = "";
        try {
            // A missing key or any thrown error yields "" rather than null.
            return PrefsStore.getPrefs().getString("appVersion", empty);
        } catch (Throwable t) {
            return empty;
        }
    }

    public static void savePeriod(int period) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{"period", Integer.valueOf(period)}, null, changeQuickRedirect, true, 10913, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        try {
            // apply() queues the disk write, so a failure to persist is not seen here; only
            // exceptions thrown while getting or using the editor are caught and printed.
            PrefsStore.getPrefs().edit().putInt("period", period).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return;
    }

}
