package com.lorradex.imagecache;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the shared components a request needs. Each getter returns one component: the tag, the
 * thread pool, the event bus, the cache reader, writer and store, the byte and stream caches, and
 * the executor.
 */
public interface ComponentProvider {
    /** 获取 Tag */
    RequestTag getTag();

    /** 获取 线程池 */
    ExecutorService getExecutor();

    /** 获取 EventBus */
    EventBus getEventBus();

    /** 获取 CacheReader */
    CacheReader getCacheReader();

    /** 获取 CacheWriter */
    CacheWriter getCacheWriter();

    /** 获取 CacheStore */
    CacheStore getCacheStore();

    /** 获取 ByteCache */
    ByteCache getByteCache();

    /** 获取 StreamCache */
    ByteStreamCache getStreamCache();

    /** 获取 RequestExecutor */
    RequestExecutor getRequestExecutor();
}
