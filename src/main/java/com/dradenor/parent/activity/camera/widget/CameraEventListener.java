/*
 * Callbacks for a saved photo's path, the shutter moment, and a retry.
 */
package com.dradenor.parent.activity.camera.widget;

public interface CameraEventListener {

    void onPhotoSaved(String imagePath);


    void onShutter();//快门

    void onRetry();
}
