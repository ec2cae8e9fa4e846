package app.autotrack;

/**
 * Where automatic event tracking sends its logs and reads its rules from. AppInitializer2 sets
 * both once, when the class is first loaded; they stay null until then.
 */
public final class AutoTrackConfig {
    private static volatile String uploadUrl;
    private static volatile String ruleUrl;

    private AutoTrackConfig() {
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void setRuleUrl(String url) {
        ruleUrl = url;
    }

}
