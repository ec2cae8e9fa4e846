/*
 * Receives a camera preview frame and forwards it to a Handler as one Message. The Message's what
 * is the message field, arg1 and arg2 are the configured resolution's x and y, and obj is the raw
 * frame bytes. Callers set handler and message from outside, and each handler assignment delivers
 * at most one frame.
 */
package camera.preview;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CameraConfig config;

    public final boolean oneShot;
    /**
     * The what code given to the Message built for each delivered frame.
     */
    public int message;
    public Handler handler;

    public PreviewFrameCallback(CameraConfig config, boolean oneShot) {
        this.config = config;
        this.oneShot = oneShot;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if(PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect,
                false, 18059, new Class[]{byte[].class, Camera.class}, void.class).isSupported) {
            return;
        }
        Point cameraResolution = config.cameraResolution;
        // A persistent (non one-shot) callback is cleared after the first frame
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(this.message, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Dropping the handler means later frames are ignored until a new handler is assigned.
            handler = null;
        }
    }
}
