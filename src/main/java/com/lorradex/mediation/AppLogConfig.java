/*
 * Supplies app-log settings: a version flag, the event batch size and the upload URL.
 */
package com.lorradex.mediation;

public interface AppLogConfig {

    boolean isAppLogV2();

    int getEventBatchSize();

    String getMediationAppLogUrl();
}
