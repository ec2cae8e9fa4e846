package hybrid;

import com.syronix.hybrid.safe.SafeUrlCheckerConfig;

/**
 * Settings of the hybrid web container: where its static pages live, whether (and which file
 * suffixes) it caches, the safe-URL check, and whether stats, the WebView and plugins are on.
 * Built once at start-up with {@link Builder}.
 */
public final class HybridConfig {
    public final String staticPath;
    public final boolean enableCache;
    public final String[] suffixes;
    public final SafeUrlCheckerConfig safeUrlConfig;
    public final boolean enableStat;
    public final boolean enableWebView;
    public final boolean enablePlugin;
    /** Whether the share channel's debug mode is on (switched from the debug screen). */
    public boolean shareDebugEnabled;

    private HybridConfig(Builder builder) {
        this.staticPath = builder.staticPath;
        this.enableCache = builder.enableCache;
        this.suffixes = builder.suffixes;
        this.safeUrlConfig = builder.safeUrlConfig;
        this.enableStat = builder.enableStat;
        this.enableWebView = builder.enableWebView;
        this.enablePlugin = builder.enablePlugin;
    }

    public static final class Builder {
        public String staticPath;
        public boolean enableCache;
        public String[] suffixes = new String[0];
        public SafeUrlCheckerConfig safeUrlConfig;
        public boolean enableStat;
        public boolean enableWebView;
        public boolean enablePlugin;

        public HybridConfig build() {
            return new HybridConfig(this);
        }
    }
}
