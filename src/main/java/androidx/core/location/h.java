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
     * Case 0: the GPS status transport's first fix: the transport, its executor and the time to
     * the first fix (ms).
     */
    public h(Object gpsStatusTransport, Executor executor, int value) {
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
                // The library's GPS status transport (LocationManagerCompat's private nested
                // GpsStatusTransport, so it is reached reflectively): its first fix after value
                // ms, told to the callback only while the transport still runs on this executor.
                try {
                    java.lang.reflect.Field executorField = first.getClass().getDeclaredField("mExecutor");
                    java.lang.reflect.Field callbackField = first.getClass().getDeclaredField("mCallback");
                    executorField.setAccessible(true);
                    callbackField.setAccessible(true);
                    if (executorField.get(first) == second) {
                        ((GnssStatusCompat.Callback) callbackField.get(first)).onFirstFix(value);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            default:
                ZybCameraView.PreviewTask previewTask = (ZybCameraView.PreviewTask) first;
                String str = (String) second;
                ZybCameraView zybCameraView = previewTask.outer;
                // No error is delivered when no take-picture listener is set.
                if (!PatchProxy.proxy(new Object[]{new Integer(value), str}, previewTask, ZybCameraView.PreviewTask.changeQuickRedirect, false, 6416, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && zybCameraView.mTakePictureListener != null) {
                    zybCameraView.mTakePictureListener.onCaptureError(value, str);
                    return;
                }
                return;
        }
    }
}
