package hybridconfig;

/**
 * Holds the hybrid container's settings: the ones the app sets, else the defaults.
 */
public final class HybridConfigManager {
    private static final HybridConfigManager INSTANCE = new HybridConfigManager();

    private final HybridConfig defaultConfig = new HybridConfig();
    private volatile HybridConfig config;

    private HybridConfigManager() {
    }

    public static HybridConfigManager getInstance() {
        return INSTANCE;
    }

    /** The settings in force before the app sets its own. */
    public HybridConfig getDefaultConfig() {
        return defaultConfig;
    }

    /** The app's settings, or the defaults while it has set none. */
    public HybridConfig getConfig() {
        HybridConfig current = config;
        return current != null ? current : defaultConfig;
    }

    public void setConfig(HybridConfig config) {
        this.config = config;
    }
}
