/*
 * Links the reporting parts: it exposes its AdRuntime, AdEnvironment and AdController and accepts
 * records and a database holder. It takes slot, mute and active settings, starts, and reports
 * named events with tags, extras and a JSON payload, either synchronously or not.
 */
package com.lorradex.report;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AdSession {
    void setSlotId(String slotId);

    void setMuted(boolean muted);

    void attachRecord(AdRecord adRecord);

    void setActive(boolean active);

    void report(String eventName, List<String> tags, boolean sync, Map<String, String> extras, JSONObject payload);

    AdRuntime getState();

    AdEnvironment getConfig();

    AdController getRenderer();

    void start();

    void attachDatabase(DatabaseHolder holder);
}
