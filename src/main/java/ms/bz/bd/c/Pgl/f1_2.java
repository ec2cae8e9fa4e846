/*
 * Wraps a given IBinder as a minimal IInterface whose asBinder returns that binder, held in a
 * public field.
 */
package ms.bz.bd.c.Pgl;

import android.os.IBinder;
import android.os.IInterface;

public final class f1_2 implements IInterface {
    public IBinder l;

    public f1_2(IBinder iBinder) {
        this.l = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.l;
    }
}
