/*
 * Holds one finished call's JSON meta, request time, failure flag and stage.
 */
package com.tencent.bugly.proguard;

import org.json.JSONObject;

public final class NetQualityEvent {
    public JSONObject meta;

    public long requestTime;

    public boolean failed;

    public String stage;
}
