package hybrid;

/**
 * Holds the hybrid container's settings and the app's provider (what the container asks of the
 * app), both set once at start-up.
 */
public final class HybridConfigManager {
    private static final HybridConfigManager INSTANCE = new HybridConfigManager();

    private volatile HybridConfig config;
    private volatile BaseAppProvider appProvider;

    private HybridConfigManager() {
    }

    public static HybridConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(HybridConfig config, BaseAppProvider appProvider) {
        this.config = config;
        this.appProvider = appProvider;
    }

    public HybridConfig getConfig() {
        return config;
    }

    public BaseAppProvider getAppProvider() {
        return appProvider;
    }
}
