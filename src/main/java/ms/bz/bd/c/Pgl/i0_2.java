package ms.bz.bd.c.Pgl;

public final class i0_2 extends pblz.pgla {
    @Override //pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        return Boolean.FALSE;
    }
}
