/*
 * Receives a captured bitmap together with its crop size, rotation angle and orientation.
 */
package com.dradenor.parent.activity.camera.widget;

import android.graphics.Bitmap;

public interface CaptureCallback {

    void onCaptured(int type, Bitmap bitmap, int cropWidth, int cropHeight, float rotateAngle, float orientation);
}
