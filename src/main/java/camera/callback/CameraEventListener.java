/*
 * Callbacks for camera screen events: an activity becoming ready, a camera strategy being set with
 * its transfer entity, and frames delivered as raw bytes.
 */
package camera.callback;

import android.app.Activity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy;

import app.camera2.TransferEntity;

public interface CameraEventListener {

    public void onActivityReady(Activity activity);

    public void onStrategySet(CameraSDKBaseActivity activity, BaseCameraStrategy cameraStrategy, TransferEntity transferEntity);

    public void onFrame(Activity activity, byte[] data, TransferEntity transferEntity);
}
