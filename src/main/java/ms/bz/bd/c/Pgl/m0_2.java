/*
 * Returns pbln.l applied to the Context from pblw.l().mt(), ignoring every argument.
 */
package ms.bz.bd.c.Pgl;

public final class m0_2 extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return pbln.l(pblw.l().mt());
    }
}
