package com.syronix.cache;

import com.baidu.homework.base.AppContext;

import java.io.File;

/**
 * The app's cache directory (the web container's and the network's caches, the hybrid resources
 * fetched ahead): its size, and clearing it. Downloads and offline courses live elsewhere and stay.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File cacheDir() {
        return AppContext.getContext().getCacheDir();
    }

    /** The bytes of all files under the cache directory. */
    public long getCacheSize() {
        return sizeOf(cacheDir());
    }

    /** Deletes everything under the cache directory, which itself stays. */
    public void clearCache() {
        File[] children = cacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
