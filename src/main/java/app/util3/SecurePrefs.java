/*
 * Reads and writes single values in the "vkeyid_settings" preferences, passing each through y0_2
 * after loading and before storing. Both methods lock SecurePrefs.class, so a read and a write
 * through this class never overlap. A blank key or null context makes a read return null and a
 * write do nothing.
 */
package app.util3;

import android.content.Context;

import auth.util.SecurityUtils;

import com.baidu.cyberplayer.sdk.y0_2;

import java.util.HashMap;

/**
 * Encrypted string storage in the "vkeyid_settings" preferences.
 */
public final class SecurePrefs {
    public static String readSecure(Context context, String key) {
        synchronized (SecurePrefs.class) {
            String value = null;
            if (context != null && !SecurityUtils.isBlank("vkeyid_settings") && !SecurityUtils.isBlank(key)) {
                try {
                    String stored = context.getSharedPreferences("vkeyid_settings", Context.MODE_PRIVATE).getString(key, "");
                    // A missing key reads as "", which is blank, so the method returns null
                    // without calling y0_2.f.
                    if (SecurityUtils.isBlank(stored)) {
                        return null;
                    }
                    // Any throwable from the transform leaves value null, so the caller gets null.
                    value = y0_2.f(y0_2.c(), stored);
                } catch (Throwable th) {
                    // a failed read yields null
                }
                return value;
            }
            return null;
        }
    }

    public static void writeSecure(Context context, String key, String value) {
        synchronized (SecurePrefs.class) {
            if (!SecurityUtils.isBlank("vkeyid_settings") && !SecurityUtils.isBlank(key) && context != null) {
                try {
                    // The stored string is the result of y0_2.d with y0_2.c(), not the raw value.
                    String encrypted = y0_2.d(y0_2.c(), value);
                    HashMap hashMap = new HashMap();
                    hashMap.put(key, encrypted);
                    PrefsWriter.putStrings(context, "vkeyid_settings", hashMap);
                } catch (Throwable th) {
                    // write failures are ignored
                }
            }
        }
    }
}
