/*
 * Calls mt on the p1_2 instance for the shared Context, then returns null.
 */
package ms.bz.bd.c.Pgl;

public final class g extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        p1_2.l(pblw.l().mt()).mt();
        return null;
    }
}
