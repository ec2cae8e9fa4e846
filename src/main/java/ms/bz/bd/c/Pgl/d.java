/*
 * Calls en on the p1_2 instance built for the shared Context and returns its result.
 */
package ms.bz.bd.c.Pgl;

public final class d extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return p1_2.l(pblw.l().mt()).en();
    }
}
