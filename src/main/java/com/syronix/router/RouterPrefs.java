/*
 * Gives static access to the private sp_router SharedPreferences, opened lazily on first use.
 * getPrefs builds the instance once under a class lock with a volatile double check. The typed
 * getters and setters all go through it, and writes use apply, which updates memory at once and
 * persists asynchronously. saveRecordList stores an object as JSON under sp_recordList.
 */
package com.syronix.router;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.base.AppContext;
import com.syronix.utils.JsonParser;

public final class RouterPrefs {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that skips the lock still sees a fully published instance.
     */
    public static volatile SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10366, new Class[0], SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        } else if (prefs == null) {
            synchronized (RouterPrefs.class) {
                // The second check inside the lock keeps two racing first callers from opening the
                // preferences twice.
                if (prefs == null) {
                    prefs = AppContext.getContext().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static boolean getBoolean2(String str) {
        // The default false is boxed as byte 0 for the patch call; the unpatched read also returns
        // false for a missing key.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, Byte.valueOf((byte) 0)}, null, changeQuickRedirect, true, 10373, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPrefs().getBoolean(str, false);
    }

    public static int getInt2(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10370, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 for a missing key.
        return getPrefs().getInt(str, -1);
    }

    @RequiresApi(api = 9)
    public static void putInt2(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{str, Integer.valueOf(i)}, null, changeQuickRedirect, true, 10371, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            getPrefs().edit().putInt(str, i).apply();
        }
    }

    public static void putBoolean2(String str, boolean z) {
        if (!PatchProxy.proxy(new Object[]{str, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10372, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            getPrefs().edit().putBoolean(str, z).apply();
        }
    }

    public static void saveRecordList(Object obj) {
        // A null object writes nothing and leaves any stored list in place.
        if (!PatchProxy.proxy(new Object[]{"sp_recordList", obj}, null, changeQuickRedirect, true, 10374, new Class[]{String.class, Object.class}, Void.TYPE).isSupported && obj != null) {
            getPrefs().edit().putString("sp_recordList", JsonParser.toJson(obj)).apply();
        }
    }
}
