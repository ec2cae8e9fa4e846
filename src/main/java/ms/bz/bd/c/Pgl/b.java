/*
 * Returns pble.l applied to the Context from pblw.l().mt(), ignoring every argument.
 */
package ms.bz.bd.c.Pgl;

public final class b extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return pble.l(pblw.l().mt());
    }
}
