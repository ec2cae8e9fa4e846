/*
 * Passes the string argument to q0_2.en and returns null, ignoring the rest.
 */
package ms.bz.bd.c.Pgl;

public final class b0_2 extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        q0_2.en(str);
        return null;
    }
}
