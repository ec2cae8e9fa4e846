/*
 * Checks each named permission against this process's pid and uid, and stops at the first one that
 * is not granted. With no arguments the loop never touches the Context and returns true. Any
 * throw, such as from a null Context, returns false.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.os.Process;

public final class g1_2 {
    // True only if every given permission is granted (0 is PERMISSION_GRANTED).
    public static boolean l(String... strArr) {
        try {
            Context context = pblw.l().mt();
            for (String str : strArr) {
                if (context.checkPermission(str, Process.myPid(), Process.myUid()) != 0) {
                    return false;
                }
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
