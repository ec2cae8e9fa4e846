/*
 * Declares per-kind cache directory getters, a root-directory setter, cache clearing, and
 * per-status cached-size and video-cached checks.
 */
package com.lorradex.cache;

public interface CacheManager {

    String getRewardFullCacheDir();

    String getSplashCacheDir();

    String getBrandCacheDir();

    String getOtherCacheDir();

    void setRootDir(String rootDir);

    void clearCache();

    long getCachedSize(CommonLoginStatus status);

    boolean isVideoCached(CommonLoginStatus status);
}
