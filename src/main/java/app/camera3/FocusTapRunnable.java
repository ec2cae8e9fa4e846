/*
 * Reports a focus tap and its autoFocus flag to the view's focus listener when run, unless a
 * PatchProxy patch on the PreviewTask handles the call first.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class FocusTapRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final boolean autoFocus;
    public final float x;
    public final float y;

    public FocusTapRunnable(ZybCameraView.PreviewTask owner, boolean autoFocus, float x, float y) {
        this.owner = owner;
        this.autoFocus = autoFocus;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        boolean flag = this.autoFocus;

        float x = this.x;
        float y = this.y;

        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0), Float.valueOf(x), Float.valueOf(y)}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6410,
                new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            if (view.mFocusListener != null) {
                // Stored x and y act as fractions of the camera view's size at run time, so x=0.5,
                // y=0.5 on a 1080x1920 view reaches onFocusTap as 540, 960.
                float width = view.mCameraView.getWidth();
                float height = view.mCameraView.getHeight();
                view.mFocusListener.onFocusTap(x * width, y * height, flag);
            }
        }
    }
}
