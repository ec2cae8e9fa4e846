/*
 * Returns the shared Context's package name, or an empty string when no Context is available.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class e_2 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        Context context = pblw.l().mt();
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }
}
