package com.syronix.router;

import java.io.File;

import routecache.RouteV3CacheFileUtil;

/**
 * The router's web resource cache as its cold-start cleaner (com.syronix.hybrid.cache.WebResourceCacheCleaner)
 * walks it: the folder holding one folder per resource, and the step that, once a resource's old
 * files are cleared, drops its preloaded copies of other versions.
 */
public final class CancelDispatcher {
    /** The cache root: one folder per resource. */
    public static final File cacheDir = RouteV3CacheFileUtil.getRootDir();

    private CancelDispatcher() {
    }

    /** Drops the resource's preloaded copies other than the kept version. */
    public static void cancel(String resourceName, String version) {
        PreloadResource.cleanModule(resourceName, version);
    }
}
