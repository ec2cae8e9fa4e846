/*
 * Keeps one process-wide reference to the current camera preview View so other code can reach it
 * without passing it around; the reference stays until another call to setPreview replaces it.
 */
package com.dradenor.parent.activity.camera.widget;

import android.view.View;

/**
 * Holds the current camera preview view.
 */

public class CameraPreviewUtils {
    private static CameraPreviewUtils instance = null;
    private View cameraPreview = null;

    private CameraPreviewUtils() {

    }

    public static CameraPreviewUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CameraPreviewUtils.class) {
                if (instance == null) {
                    instance = new CameraPreviewUtils();
                }
            }
        }
        return instance;
    }

    public void setPreview(View preview) {
        cameraPreview = preview;
    }

    public View getPreview() {
        return cameraPreview;
    }
}
