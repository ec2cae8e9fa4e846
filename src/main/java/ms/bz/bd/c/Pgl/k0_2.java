/*
 * Reflectively builds an instance of a class named by a pblr-decoded string, passing the shared
 * Context, then invokes a named String-argument method on it. The Double result is truncated to an
 * int and returned as a decimal string. Any failure leaves 0, giving "0". For example, 3.9 gives
 * "3" and -2.7 gives "-2".
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public final class k0_2 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        Context context = pblw.l().mt();
        double d = 0.0d;
        try {
            Class<?> cls = Class.forName(new String(pblr.l((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]))));
            Object newInstance = cls.getConstructor(Context.class).newInstance(context);
            Method declaredMethod = cls.getDeclaredMethod(new String(pblr.l((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]))), String.class);
            declaredMethod.setAccessible(true);
            d = ((Double) declaredMethod.invoke(newInstance, new String(pblr.l((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[0]))))).doubleValue();
        } catch (Throwable th) {
        }
        return Integer.toString((int) d);
    }
}
