/*
 * Describes one ad request for reporting: app, slot and request ids, slot config, start time,
 * retry and timeout settings, and cached and enabled flags. It also converts between JSON and
 * bytes and builds a JSON payload from a list of AdRecords, using a batch flag.
 */
package com.lorradex.report;

import com.lorradex.data.SlotConfig;

import java.util.List;

import org.json.JSONObject;

public interface AdRequestInfo {
    byte[] decodeBytes(JSONObject json, int len);

    byte[] encodeBytes(JSONObject json, int param);

    JSONObject parseJson(JSONObject json);

    JSONObject buildPayload(List<AdRecord> list, boolean batch);

    boolean isEnabled();

    JSONObject toJson();

    String getAppId();

    int getRetryCount();

    int getTimeoutMillis();

    long getStartTime();

    boolean isCached();

    SlotConfig getSlotConfig();

    String getRequestId();

    String getSlotId();
}
