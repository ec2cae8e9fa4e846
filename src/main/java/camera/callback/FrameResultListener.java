/*
 * Receives captured frame bytes and a separate result, both alongside the activity and transfer
 * entity.
 */
package camera.callback;

import android.app.Activity;

import app.camera2.TransferEntity;

public interface FrameResultListener {

    public void onFrameCaptured(Activity activity, byte[] data, TransferEntity transferEntity);
    public void onResult(Activity activity, TransferEntity transferEntity);
}
