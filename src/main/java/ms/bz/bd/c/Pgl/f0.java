/*
 * Returns q1_2's JSON as text only when its dt() check passes. It returns an empty string when the
 * check fails, when the JSON is null, or when any Exception occurs.
 */
package ms.bz.bd.c.Pgl;

import org.json.JSONObject;

public final class f0 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        try {
            q1_2 config = q1_2.l();
            if (config.dt()) {
                JSONObject json = config.en();
                if (json != null) {
                    return json.toString();
                }
                return "";
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }
}
