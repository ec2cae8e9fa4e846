/*
 * Caches two telephony strings. Each is read by reflectively invoking a declared no-argument
 * TelephonyManager method whose name comes from pblr, and each result is returned through v1.l.
 * Both methods are synchronized on the class, so the first non-null read fills its static field
 * and later calls skip the lookup. A missing service, a failed call or a null result leaves the
 * field null, so the next call retries.
 */
package ms.bz.bd.c.Pgl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class k1_2 {
    static String l;
    static String mt;

    @SuppressLint({"MissingPermission"})
    public static synchronized String l(Context context) {
        if (l != null) {
            return v1.l(l);
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                // The thrown exception is absorbed by the catch below, leaving l unset for a
                // retry.
                throw new NullPointerException("null TM");
            }
            Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(pblr.l("")), null);
            declaredMethod.setAccessible(true);
            l = (String) declaredMethod.invoke(telephonyManager, null);
        } catch (Throwable th) {
        }
        return v1.l(l);
    }

    @SuppressLint({"MissingPermission"})
    public static synchronized String mt(Context context) {
        if (mt != null) {
            return v1.l(mt);
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                throw new NullPointerException("null TM");
            }
            Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(pblr.l("")), null);
            declaredMethod.setAccessible(true);
            mt = (String) declaredMethod.invoke(telephonyManager, null);
        } catch (Throwable th) {
        }
        return v1.l(mt);
    }
}
