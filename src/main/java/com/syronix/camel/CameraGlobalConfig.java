/*
 * Holds each switch in a static volatile field, so a value set by a strategy on one thread is seen
 * by the thread opening the camera without locking; every switch starts false.
 */
package com.syronix.camel;

/**
 * Process-wide switches of the camera component, set by the camera strategies (from the remote
 * strategy configuration) and read when the camera opens.
 */
public class CameraGlobalConfig {

    /**
     * Volatile gives visibility only: a strategy setting several switches is not atomic, so a
     * camera opening meanwhile may see some new and some old values.
     */
    private static volatile boolean forceLegacyCamera;
    private static volatile boolean forceCamera2;
    private static volatile boolean useAdaptiveCameraSizeStrategy;
    private static volatile boolean pictureSizeBasedOnPreviewSize;
    private static volatile boolean pictureSizeSuppressMinMax;
    private static volatile boolean useWideAspectRatio;
    private static volatile boolean suppressAbortCaptures;

    public static boolean isForceLegacyCamera() {
        return forceLegacyCamera;
    }

    public static boolean isForceCamera2() {
        return forceCamera2;
    }

    public static boolean isUseAdaptiveCameraSizeStrategy() {
        return useAdaptiveCameraSizeStrategy;
    }

    public static boolean isPictureSizeBasedOnPreviewSize() {
        return pictureSizeBasedOnPreviewSize;
    }

    /**
     * Written by a strategy and read through the matching getter when the camera opens; the last
     * write wins.
     */
    public static void setPictureSizeBasedOnPreviewSize(boolean value) {
        pictureSizeBasedOnPreviewSize = value;
    }

    public static void setPictureSizeSuppressMinMax(boolean value) {
        pictureSizeSuppressMinMax = value;
    }

    public static boolean isUseWideAspectRatio() {
        return useWideAspectRatio;
    }

    public static boolean isSuppressAbortCaptures() {
        return suppressAbortCaptures;
    }

    public static void setSuppressAbortCaptures(boolean value) {
        suppressAbortCaptures = value;
    }
}
