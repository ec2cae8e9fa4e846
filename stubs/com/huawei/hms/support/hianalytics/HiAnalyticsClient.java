// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.hianalytics;

import android.content.Context;

import com.huawei.hms.support.log.HMSLog;

/** HiAnalytics reporting of HMS calls; the analytics service is not rebuilt, the events are logged. */
public final class HiAnalyticsClient {
    private static final String TAG = "HiAnalyticsClient";

    private HiAnalyticsClient() {
    }

    public static String reportEntry(Context context, String uri, int version) {
        String transactionId = java.util.UUID.randomUUID().toString();
        HMSLog.i(TAG, "entry " + uri + " " + transactionId + " " + version);
        return transactionId;
    }

    public static void reportExit(Context context, String uri, String transactionId, int statusCode, int errorCode, int version) {
        HMSLog.i(TAG, "exit " + uri + " " + transactionId + " " + statusCode + "/" + errorCode + " " + version);
    }
}
