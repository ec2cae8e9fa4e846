package com.dradenor.parent.activity.feedback;

import android.hardware.Camera;

/**
 * The camera that the scan page's CameraManager opened, as CameraConfiguration reads and sets its
 * parameters.
 */
public final class CameraHandle {
    public final Camera camera;

    public CameraHandle(Camera camera) {
        this.camera = camera;
    }
}
