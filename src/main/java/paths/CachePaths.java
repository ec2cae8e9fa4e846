package paths;

import java.io.File;

import routecache.RouteV3CacheFileUtil;

/**
 * Paths of a module version in the router's cache: its tar and the catalog of the tar's entries
 * ("<hash>.catalog" beside it).
 */
public final class CachePaths {
    private CachePaths() {
    }

    public static File getTarFilePath(String moduleName, String hash) {
        return RouteV3CacheFileUtil.getTarFilePath(moduleName, hash);
    }

    public static File getCatalogFilePath(String moduleName, String hash) {
        return new File(RouteV3CacheFileUtil.getModuleDir(moduleName), hash + ".catalog");
    }
}
