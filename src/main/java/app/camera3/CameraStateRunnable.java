/*
 * Holds a camera state report, made of a code, message and flag, until run, then passes it to the
 * owning view's onCameraState unless a PatchProxy patch on the PreviewTask takes the call.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class CameraStateRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final boolean flag;
    public final int code;
    public final String message;

    public CameraStateRunnable(int code, ZybCameraView.PreviewTask owner, String message, boolean flag) {
        this.owner = owner;
        this.flag = flag;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        boolean flag = this.flag;
        int code = this.code;
        String message = this.message;

        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0), Integer.valueOf(code), message}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6402,
                new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Nothing happens when no camera listener is attached, and the listener gets the
            // values in code, message, flag order rather than constructor order.
            if (view.mCameraListener != null) {
                view.mCameraListener.onCameraState(code, message, flag);
            }
        }
    }
}
