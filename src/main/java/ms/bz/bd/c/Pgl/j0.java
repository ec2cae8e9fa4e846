/*
 * Returns pblm.l applied to the Context from pblw.l().mt(), ignoring every argument.
 */
package ms.bz.bd.c.Pgl;

public final class j0 extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return pblm.l(pblw.l().mt());
    }
}
