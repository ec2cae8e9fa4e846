/*
 * Declares what a host app supplies to the logging library: app, channel and user identity,
 * environment flags, upload and rule endpoints, shared tracker data, a hook that receives each
 * outgoing log map, and pause and resume notices for contexts and v4 fragments.
 */
package com.dradenor.nlog.listener;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface IStatistics {
    String getAppId();

    String getChannel();

    String getUid();

    String getUName();

    boolean isOnline();

    boolean isQaOrDebug();

    String getUploadUrl();

    String getNewNlogUploadUrl();

    String getRuleUrl();

    /**
     * The map type is concurrent, so implementations can let several threads read and write it at
     * once.
     */
    ConcurrentHashMap<String, String> getTrackerGlobalDataMap();

    //get TrackerRule commonFields
    List<String> getTrackerRuleCommonFieldsList();

    void processSendData(HashMap<String, Object> nlogMap);

    void onPause(Context context);

    void onResume(Context context);

    /**
     * 兼容v4的fragment
     */
    void onPause(Fragment fragment);

    /**
     * 兼容v4的fragment
     */
    void onResume(Fragment fragment);
}
