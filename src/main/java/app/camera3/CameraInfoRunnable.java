/*
 * Carries a preview width, height and label from its creator to the view's camera listener when
 * run. run first offers the call to PatchProxy on the owning PreviewTask, and onCameraInfo is
 * called with the stored values only if no patch handles it and mCameraListener is set.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class CameraInfoRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final int width;
    public final int height;
    public final String label;

    public CameraInfoRunnable(ZybCameraView.PreviewTask owner, int width, int height, String label) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.label = label;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        int width = this.width;
        int height = this.height;
        String label = this.label;

        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), label}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6404,
                new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // With no listener attached, the event is dropped silently.
            if (view.mCameraListener != null) {
                view.mCameraListener.onCameraInfo(width, height, label);
            }
        }
    }
}
