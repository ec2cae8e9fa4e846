package com.lorradex.imagecache;

/**
 * Manages the creation of cache operations and the clearing of memory caches.
 */
public interface CacheManager {
    /**
     * 创建一个缓存操作。
     * @param options {@link CacheOptions}
     * @return {@link CacheHandle} 缓存操作
     */
    CacheHandle from(CacheOptions options);

    /**
     * 清楚内存缓存。
     */
    void clearMemoryBitmapCache(CacheOptions options);


    /**
     * 清楚内存缓存。
     */
    void clearMemoryRawCache(CacheOptions options);

    /**
     * 清楚全部内存缓存。
     */
    void clearAllMemoryCache();
}
