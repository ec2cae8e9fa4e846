package camera.callback;

import android.app.Activity;

import camera2.DrawHelper;

/**
 * Receives each captured frame's bytes and, separately, the final result.
 */
public interface FrameResultListener {

    public void onFrameCaptured(Activity activity, byte[] data, DrawHelper drawHelper);
    public void onResult(Activity activity, DrawHelper drawHelper);
}
