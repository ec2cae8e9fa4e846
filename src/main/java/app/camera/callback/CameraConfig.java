package app.camera.callback;

/**
 * The host's settings of the camera modes, read by a mode item when it is built.
 */
public class CameraConfig {

    private final FeatureConfig featureConfig = new FeatureConfig();

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    /** Switches of the camera screen's features. */
    public static class FeatureConfig {
        /** Shows the tip over the preview only in the single-question mode. */
        public boolean showMiddleToastOnlyInSingleMode = false;
    }
}
