package com.syronix.ai;

/**
 * Stands in for the on-device AI engine (question-region detection on camera frames), whose native
 * library this build lacks. The engine is not rebuilt: it never becomes ready, so getInitStatus
 * stays non-zero (callers run detection only at 0) and a detection finds no regions.
 */
public final class ZybAISDK {

    /** The status of an engine that has not loaded; 0 would mean ready. */
    public static final int STATUS_NOT_READY = -1;

    private ZybAISDK() {
    }

    /** What a detection reports besides the regions, as text. */
    public static class ZybExtraInformation {
        public String extraInformation = "";
    }

    /**
     * Loads the engine from its three settings (model and algorithm config files and model path,
     * or key, id and secret); without the native engine nothing loads.
     */
    public static void init(String first, String second, String third) {
    }

    public static int getInitStatus() {
        return STATUS_NOT_READY;
    }

    public static ZybExtraInformation getZybExtraInformation() {
        return new ZybExtraInformation();
    }

    /** The question regions found in the image (each {left, top, right, bottom}); null: none found. */
    public static float[][] getChaiti(byte[] image, int columns, int rows, int channels, float[] previewRect,
                                      String uploadImage, ZybExtraInformation extraInformation, int imageType) {
        return null;
    }

    /** Frees the engine. */
    public static void release() {
    }
}
