package app.camera.callback;

/**
 * The host's settings of the camera modes, read by a mode item when it is built.
 */
public class CameraConfig {

    private final FeatureConfig featureConfig = new FeatureConfig();
    private final TipInfo tipInfo = new TipInfo();
    private final TipInfo picSearchConfig = new TipInfo();
    private final GuideConfig guideConfig = new GuideConfig();
    private final SideTexts translateConfig = new SideTexts();
    private final SideTexts translateReadConfig = new SideTexts();
    private final SideTexts wrongRetrainingAllConfig = new SideTexts();
    private final WrongSettings wrongSettings = new WrongSettings();
    private final WrongRetrainingConfig wrongRetrainingConfig = new WrongRetrainingConfig();
    private Object retrainingConfig;
    /** The host's value of each mode's setting (its version, model state or switch), by mode code. */
    private final java.util.Map<String, Integer> modeValues = new java.util.HashMap<String, Integer>();
    private boolean newGuideLineEnabled;
    private final CommonConfig commonConfig = new CommonConfig();

    /** Settings of the camera SDK's screens as a whole. */
    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    /** The tip (image and link) of the correct-all mode. */
    public TipInfo getTipInfo() {
        return tipInfo;
    }

    /** The tip (image and link) of the all-subject picture search mode. */
    public TipInfo getPicSearchConfig() {
        return picSearchConfig;
    }

    public GuideConfig getGuideConfig() {
        return guideConfig;
    }

    /** Labels of the two sides of the translate mode. */
    public SideTexts getTranslateConfig() {
        return translateConfig;
    }

    /** Labels of the two sides of the translate-and-read mode. */
    public SideTexts getTranslateReadConfig() {
        return translateReadConfig;
    }

    /** Labels of the two sides of the wrong-question retraining mode. */
    public SideTexts getWrongRetrainingAllConfig() {
        return wrongRetrainingAllConfig;
    }

    public WrongSettings getWrongSettings() {
        return wrongSettings;
    }

    public WrongRetrainingConfig getWrongRetrainingConfig() {
        return wrongRetrainingConfig;
    }

    /** The host's retraining settings, handed to the retraining mode as they are. */
    public Object getRetrainingConfig() {
        return retrainingConfig;
    }

    public void setRetrainingConfig(Object retrainingConfig) {
        this.retrainingConfig = retrainingConfig;
    }

    /** Whether the new guide line over the preview is switched on at all. */
    public boolean isNewGuideLineEnabled() {
        return newGuideLineEnabled;
    }

    public void setNewGuideLineEnabled(boolean newGuideLineEnabled) {
        this.newGuideLineEnabled = newGuideLineEnabled;
    }

    /** The host's value for the mode of this code; 0 when it set none. */
    public int getValue(String modeCode) {
        Integer value = modeValues.get(modeCode);
        return value == null ? 0 : value;
    }

    public void setValue(String modeCode, int value) {
        modeValues.put(modeCode, value);
    }

    /** Switches of the camera screen's features. */
    public static class CommonConfig {
        /** The crop screen shows its guide (once) unless the host turns it off. */
        public boolean showCropGuide = true;
    }

    public static class FeatureConfig {
        /** Shows the tip over the preview only in the single-question mode. */
        public boolean showMiddleToastOnlyInSingleMode = false;
        /** Shows the new guide line in the single-question mode. */
        public boolean showNewGuideLineInSingleMode = false;
        /** Shows the entrance of the wrong-question book in the wrong-question mode. */
        public boolean showWrongEntranceInWrongMode = false;
        /** How many photos the multi-photo mode takes. */
        public int cameraMultiTypeMaxPhotoSize = 20;
    }

    /** A tip of a mode: its image and the page it links to. */
    public static class TipInfo {
        private String imageUrl = "";
        private String linkUrl = "";

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public static class GuideConfig {
        /** Shows the bar of crop hints at the bottom. */
        public boolean showCropGuide = false;
    }

    /** The labels of a mode with a function on each side. */
    public static class SideTexts {
        public String leftText;
        public String rightText;
    }

    public static class WrongSettings {
        /** Text of the entrance of the wrong-question book. */
        public String entranceText;
    }

    public static class WrongRetrainingConfig {
        /** Tip of the retraining mode. */
        public String tip;
    }
}
