/*
 * Reports whether the running app is marked debuggable, ignoring all arguments. It returns
 * Boolean.FALSE when there is no Context or when any lookup throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class a0_2 extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        Boolean bool = Boolean.FALSE;
        try {
            Context context = pblw.l().mt();
            if (context == null) {
                return bool;
            }
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        } catch (Throwable th) {
            return bool;
        }
    }
}
