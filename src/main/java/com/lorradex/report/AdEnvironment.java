/*
 * Provides the host settings and services that reporting code uses. These include logging,
 * process-name and permission checks, debug and test flags, request info and a thread pool size.
 * It also supplies IO and background executors, the main Looper, a network client, cache
 * directories, the user agent, URL resolution, config merging and creating AdRecords from JSON.
 */
package com.lorradex.report;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface AdEnvironment {
    com.lorradex.log.Logger getLogger();

    boolean isReady();

    String getProcessName();

    boolean checkPermission(Context context);

    boolean isDebug();

    AdRequestInfo getRequestInfo();

    int getThreadPoolSize();

    boolean isInitialized();

    /**
     * Returns void, so any merge result must be written into one of the passed objects.
     */
    void mergeConfig(JSONObject baseConfig, JSONObject overrideConfig);

    AdRecord createSession(JSONObject sessionConfig);

    boolean isSecure();

    String getUserAgent();

    Executor getIoExecutor();

    String getCacheDir(String dirName);

    boolean isOnline();

    boolean isTestMode();

    Executor getBackgroundExecutor();

    Looper getMainLooper();

    com.lorradex.data.NetworkClient getNetworkClient();

    String resolveUrl(String url);
}
