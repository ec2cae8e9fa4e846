/*
 * Plain holder grouping a JSON object, a text string and an integer type tag; all three fields are
 * public and mutable.
 */
package com.baidu.techain.payload;

import org.json.JSONObject;

public final class PushPayload {

    public JSONObject json;

    public String text;

    public int type;

    public PushPayload(JSONObject json, String text, int type) {
        this.json = json;
        this.text = text;
        this.type = type;
    }
}
