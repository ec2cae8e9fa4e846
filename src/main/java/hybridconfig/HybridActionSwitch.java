package hybridconfig;

import com.syronix.common.AppContext;

/**
 * Where the container's pages live: the server's base url and the page folder of the hybrid
 * settings (HybridConfig.staticPath).
 */
public final class HybridActionSwitch {
    private HybridActionSwitch() {
    }

    public static String getBaseUrl() {
        return AppContext.getBaseUrl();
    }

    public static String getPageDir() {
        return HybridConfigManager.getInstance().getConfig().staticPath;
    }
}
