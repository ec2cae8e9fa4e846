/*
 * Returns the encoded bytes of the app's first signing certificate, read through
 * PackageManagerAdapter. It returns null when no signatures are reported. Exceptions from the
 * package lookup are not caught here.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.Signature;

import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

public final class k_2 extends pblz.pgla {
    @Override // pblz.pgla
    public final Object l(long arg, String str, Object obj) throws Throwable {
        Context context = pblw.l().mt();
        // 64 is PackageManager.GET_SIGNATURES
        Signature[] signatureArr = PackageManagerAdapter.getPackageInfo(context.getPackageManager(), context.getPackageName(), 64).signatures;
        if (signatureArr == null || signatureArr.length <= 0) {
            return null;
        }
        return signatureArr[0].toByteArray();
    }
}
