/*
 * Reacts to the cache directory becoming ready by starting a thread that points the shared request
 * queue at a cache file inside that directory. The Result passed in is never read, and the
 * directory is looked up again through DirectoryManager.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Once the cache directory is ready, swaps in the cache there on a background thread.
 *
 */
public final class CacheDirectoryListener implements DirectoryManager.DirectoryCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The queue whose swap receives the cache file; it is captured at construction and then used
     * from the background thread.
     */
    public final SwappableRequestQueue diskCache;

    public CacheDirectoryListener(SwappableRequestQueue diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public final void onDirectoryReady(DirectoryManager.DirectoryCallback.Result r) {
        if (!PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 343,
                new Class[]{DirectoryManager.DirectoryCallback.Result.class}, Void.TYPE).isSupported) {
            // Each callback starts a fresh thread, so the swap stays off the caller's thread, and
            // repeated callbacks start repeated swaps.
            new Thread(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 344, new Class[0], Void.TYPE).isSupported) {
                        CacheDirectoryListener.this.diskCache.swap(new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), NetRequest.cacheFileName));
                    }
                }
            }).start();
        }
    }
}
