/*
 * Returns pblf.l applied to the Context from pblw.l().mt(), ignoring every argument.
 */
package ms.bz.bd.c.Pgl;

public final class l0_2 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return pblf.l(pblw.l().mt());
    }
}
