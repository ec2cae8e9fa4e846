package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One module's prioritized resource download: the module's record, the url fetched and, after a
 * failure, its code and message; its loading provider is told how the download ended.
 */
public final class CacheDownPrioritizedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FileProviderUtils record;
    public String url;
    public int code;
    public String errorMsg;
    private final LoadingProvider loadingProvider;

    public CacheDownPrioritizedTask(FileProviderUtils record, LoadingProvider loadingProvider) {
        this.record = record;
        this.url = record.url;
        this.loadingProvider = loadingProvider;
    }

    public LoadingProvider getLoadingProvider() {
        return loadingProvider;
    }

    /** What waits on the module's download (a page that shows it loading). */
    public interface LoadingProvider {
        void onLoadFailed(int code, String moduleName);

        /** True when the provider retries the download itself after this error. */
        boolean shouldRetry(int errorCode, String moduleName, LoadingProvider provider);

        void onLoadFinished();

        void reload();
    }
}
