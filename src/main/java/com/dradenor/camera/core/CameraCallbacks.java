package com.dradenor.camera.core;

import com.google.zxing.Result;

/**
 * What a camera preview tells its screen: focus, picture taking, camera state, the next frame of
 * the search mode, the phone's level and scanned codes. The screen sets the ones it needs on the
 * preview (setFocusCallback, setPictreTakenCallback, ...); an unset one is not told.
 */
public final class CameraCallbacks {

    private CameraCallbacks() {
    }

    /** Focus on a point of the preview (view coordinates). */
    public interface FocusCallback {
        /** Focusing starts; auto is true when the preview focuses by itself, false on a touch. */
        void onFocusStart(boolean auto, int x, int y);

        void onFocusFinish(int x, int y, boolean success);

        /** The focus mark is no longer needed. */
        void onFocusClear();
    }

    /** Taking a picture. */
    public interface TakePictureCallback {
        void onTakePictureStart();

        /** The picture is saved at photoPath. */
        void onPictureTaken(String photoPath);

        /** The picture could not be saved (storage missing or full). */
        void onSdcardError();

        /** Taking the picture from a preview frame failed; later pictures use the camera capture. */
        void onPreviewTakenFail();

        /** Taking the picture by the camera capture failed. */
        void onCaptureTakenFail();
    }

    /** State of the camera itself. */
    public interface CameraStatusCallback {
        void onPreviewStart();

        void onCameraOpenFail(String message);

        /** The light got too low (true) or is fine again (false). */
        void onLightLow(boolean low);

        void onFocusFail();
    }

    /** The search mode asked for the next preview frame. */
    public interface CameraSearchModeCallback {
        void onNextFrame(byte[] frame, int beforePosition, int position, boolean isSlide);
    }

    /** How the phone is held (from its sensors), in degrees. */
    public interface PhoneLevelCallback {
        void onPhoneLevel(float direction, float pitch, float roll);
    }

    /** A code was read from the preview. */
    public interface ScanCodeDataListener {
        void onScanCodeData(Result result);
    }
}
