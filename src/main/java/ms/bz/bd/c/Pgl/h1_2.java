/*
 * Declares two empty nested interfaces and a helper that runs a new j1_2, built with x1_2 and
 * pbld, on the context.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class h1_2 {

    public interface pgla {
    }

    public interface pblb {
    }

    public static void l(Context context) {
        new j1_2(new x1_2(), new pbld()).l(context);
    }
}
