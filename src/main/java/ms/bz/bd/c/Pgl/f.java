/*
 * Reads an int from the o1_2 instance while holding that instance's lock. The value stays -1 when
 * the read throws an Exception, while other Throwables propagate. The result is returned through
 * StringUtils.concat.
 */
package ms.bz.bd.c.Pgl;

import media.codec.StringUtils;

public final class f extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        o1_2 source = o1_2.l(pblw.l().mt());
        source.getClass();
        int value = -1;
        try {
            synchronized (source) {
                value = source.l();
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            throw th;
        }
        return StringUtils.concat(value, "");
    }
}
