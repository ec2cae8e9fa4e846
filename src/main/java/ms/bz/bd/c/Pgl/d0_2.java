/*
 * Returns pblg.l() directly, ignoring every argument it receives.
 */
package ms.bz.bd.c.Pgl;

public final class d0_2 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) {
        return pblg.l();
    }
}
