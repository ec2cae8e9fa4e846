package androidx.core.location;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

import java.util.concurrent.Executor;

/**
 * Runnable that carries one deferred call with an int value, chosen by constructor.
 */
public final class h implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    public final int f0;
    public final Object g0;
    public final Object h0;

    /**
     * Case 0: the GNSS transport, executor and int value are forwarded to c().
     */
    public h(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int value) {
        this.e0 = 0;
        this.g0 = gpsStatusTransport;
        this.h0 = executor;
        this.f0 = value;
    }

    /**
     * Case 1: the picture error is reported with value as the code and str as the message.
     */
    public h(ZybCameraView.PreviewTask previewTask, int value, String str) {
        this.e0 = 1;
        this.g0 = previewTask;
        this.f0 = value;
        this.h0 = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.e0;
        Object second = this.h0;
        int value = this.f0;
        Object first = this.g0;
        switch (caseId) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.c((LocationManagerCompat.GpsStatusTransport) first, (Executor) second, value);
                return;
            default:
                ZybCameraView.PreviewTask previewTask = (ZybCameraView.PreviewTask) first;
                String str = (String) second;
                ZybCameraView zybCameraView = previewTask.outer;
                // No error is delivered when no take-picture listener is set.
                if (!PatchProxy.proxy(new Object[]{new Integer(value), str}, previewTask, ZybCameraView.PreviewTask.changeQuickRedirect, false, 6416, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && zybCameraView.mTakePictureListener != null) {
                    zybCameraView.mTakePictureListener.onPictureError(value, str);
                    return;
                }
                return;
        }
    }
}
