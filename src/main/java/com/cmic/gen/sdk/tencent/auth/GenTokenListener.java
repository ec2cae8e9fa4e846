/*
 * Callback that reports a token request's outcome as a code and JSON.
 */
package com.cmic.gen.sdk.tencent.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int resultCode, JSONObject result);
}
