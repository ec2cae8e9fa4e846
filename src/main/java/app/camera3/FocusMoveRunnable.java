/*
 * Reports a focus move to the view's focus listener when run. It converts the stored x and y from
 * fractions of the camera view into pixels of the view's current size, unless a PatchProxy patch
 * handles the call.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class FocusMoveRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final float x;
    public final float y;

    public FocusMoveRunnable(ZybCameraView.PreviewTask owner, float x, float y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        float x = this.x;
        float y = this.y;

        if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 0), Float.valueOf(x), Float.valueOf(y)}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6411,
                new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            if (view.mFocusListener != null) {
                // Size is read at run time, so x=0.25 on a 1080-wide view gives 270; the fractions
                // are not clamped.
                float width = view.mCameraView.getWidth();
                float height = view.mCameraView.getHeight();
                view.mFocusListener.onFocusMove(x * width, y * height);
            }
        }
    }
}
