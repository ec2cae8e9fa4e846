/*
 * Exposes settings for uploading stats and ad events: target URLs, batch sizes, the upload
 * interval, a memory event limit and several on/off switches.
 */
package com.lorradex.mediation;

public interface EventUploadConfig {

    String getStatsUrl();

    int getStatsBatch();

    String getAppLogUrl();

    String getETAppLogUrl();

    int getAdEventUploadBatch();

    long getAdEventUploadInterval();

    boolean isUploadEventDebugInfo();

    int getMaxMemoryEventCount();

    boolean isMiniEventUpload();

    int getAdLogExceptionBatch();

    boolean isCypherV4();

    boolean isOpenMonitor();

    boolean getDisable4TypeEncryptFallbackStatus();
}
