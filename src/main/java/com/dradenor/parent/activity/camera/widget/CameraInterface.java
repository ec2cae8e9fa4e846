/*
 * Declares the callbacks the camera widget uses to report to its host: focus start, end and cancel
 * with touch coordinates, shutter and saved-picture events, camera open, light and focus-failure
 * status, and search-mode changes carrying a bitmap and preview sizes.
 */
package com.dradenor.parent.activity.camera.widget;

import android.graphics.Bitmap;

public interface CameraInterface {
    public interface FocusCallback {
        void onFocusStart(boolean autoFocus, float x, float y);
        void onFocusEnd(float x, float y, boolean focusState);
        void onFocusCancel();
    }

    public interface TakePictureCallback {
        void onShutter();
        void onPictureTaken(String imageFile);
        void onSDCardError();
    }

    public interface CameraStatusCallback {
        void onCameraOpenComplete();

        void onCameraOpenFailed(String msg);
        void onCameraLightChange(boolean lighted);
        void onFocusFailed();
    }

    public interface CameraSearchModeCallback {
        void onSearchModeChange(int mode, Bitmap bitmap, int currentSquareWidth, int realPreviewWidth, float rw, float rh);
    }
}
