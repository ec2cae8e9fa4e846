/*
 * Passes each candidate point that the ZXing decoder reports while scanning on to the viewfinder
 * view, unless the patch hook takes over the call.
 */
package app.fuse.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.ks.qrcode.view.ViewfinderView;

public final class ResultPointListener implements ResultPointCallback {

    public final ViewfinderView viewfinder;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResultPointListener(ViewfinderView viewfinderView) {
        this.viewfinder = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint resultPoint) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[1];
        objArr[0] = resultPoint;
        Class[] clsArr = new Class[1];
        clsArr[0] = ResultPoint.class;
        Class cls = Void.TYPE;
        if (com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 18080, clsArr, cls).isSupported) {
            return;
        }
        // The point is handed over as received, with no filtering here.
        this.viewfinder.addPossibleResultPoint(resultPoint);
    }
}
