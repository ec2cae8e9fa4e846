/*
 * Holds a camera message, made of a code, text and flag, until run, then hands it to the owning
 * view's camera listener unless a PatchProxy patch on the PreviewTask handles it first.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class CameraMessageRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final int code;
    public final boolean flag;
    public final String message;

    public CameraMessageRunnable(int code, ZybCameraView.PreviewTask owner, String message, boolean flag) {
        this.owner = owner;
        this.code = code;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        int code = this.code;
        boolean flag = this.flag;
        String message = this.message;

        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false, while its
        // declared type stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code), Byte.valueOf(flag ? (byte) 1 : (byte) 0), message}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6419,
                new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            if (view.mCameraListener != null) {
                view.mCameraListener.onCameraMessage(code, message, flag);
            }
        }
    }
}
