/*
 * Holds one frame's bytes, a flag and a frame id, and on run passes them to the owning
 * PreviewTask's deliverFrame, unless a PatchProxy patch handles the call first.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class FrameDeliverRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final byte[] frame;
    public final boolean flag;
    public final int frameId;

    public FrameDeliverRunnable(ZybCameraView.PreviewTask owner, byte[] frame, boolean flag, int frameId) {
        this.owner = owner;
        this.frame = frame;
        this.flag = flag;
        this.frameId = frameId;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;

        byte[] data = this.frame;
        boolean flag = this.flag;
        int frameId = this.frameId;

        if (!PatchProxy.proxy(new Object[]{data, Byte.valueOf(flag ? (byte) 1 : (byte) 0), Integer.valueOf(frameId)}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6406,
                new Class[]{byte[].class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // deliverFrame takes the id first, then the bytes and the flag, unlike the constructor
            // order, and receives the same array reference stored at construction.
            task.deliverFrame(frameId, data, flag);
        }
    }
}
