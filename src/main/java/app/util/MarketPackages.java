/*
 * Resolves the app-market package name once, at class load, from the detected ROM type. Only OPPO
 * and VIVO get a package name; any other type gets an empty string.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 应用市场包名常量
 */
public final class MarketPackages {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前设备的应用市场包名
     */
    public static String marketPackage;

    static {
        switch (RomDetector.getRomType()) {
            case OPPO:
                marketPackage = "com.oppo.market";
                break;
            case VIVO:
                marketPackage = "com.bbk.appstore";
                break;
            default:
                marketPackage = "";
                break;
        }
    }
}
