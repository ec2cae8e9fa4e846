/*
 * Lazily builds one process-wide d1, using double-checked locking on a volatile field. The
 * constructor wires a pblk whose callback stores a string into f. It starts pblk with the context
 * only while the static flag l is true and the SDK level is at most S_V2. Reading the value
 * prefers the static mt and otherwise returns f, which stays null until the callback fires. A
 * failure during construction is swallowed after one matrix call.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.os.Build;

public final class d1 {
    public static volatile boolean l = true;
    public static String mt;
    private static volatile d1 en;
    private pblk dt;
    private String f = null;

    private d1(Context context) {
        try {
            this.dt = new pblk(new pblk.pblb() {
                @Override // pblk.pblb
                public final void l(String str) {
                    d1.l(d1.this, str);
                }
            });
            if (l && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                this.dt.l(context);
            }
        } catch (Throwable unused) {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]);
        }
    }

    // A value set in mt takes precedence over the one reported by the loader.
    public final String l() {
        String str = mt;
        if (str != null) {
            return str;
        }
        return this.f;
    }

    /**
     * Only the first caller's context builds the instance, and later calls ignore their argument.
     */
    public static d1 l(Context context) {
        if (en == null) {
            synchronized (d1.class) {
                if (en == null) {
                    en = new d1(context);
                }
            }
        }
        return en;
    }

    public static void l(d1 d, String f) {
        d.f = f;
    }
}
