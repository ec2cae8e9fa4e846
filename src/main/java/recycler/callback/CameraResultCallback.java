package recycler.callback;

import com.dradenor.camera.core.CameraCore;

import common.ResultCallback;

/**
 * Told the camera's start-up result (CameraCore.InitResult) once the core has recorded it.
 */
public interface CameraResultCallback extends ResultCallback<CameraCore.InitResult> {
}
