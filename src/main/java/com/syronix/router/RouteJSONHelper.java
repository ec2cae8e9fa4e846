/*
 * Parses a JSON route response envelope and unwraps its data payload as a CameraDialogHolder. It
 * returns null when parsing yields nothing or the code is nonzero.
 */
package com.syronix.router;

import androidx.annotation.Nullable;

import json.JsonParser2;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RouteJSONHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static CameraDialogHolder parseRoute(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10289, new Class[]{String.class}, CameraDialogHolder.class);
        if (proxy.isSupported) {
            return (CameraDialogHolder) proxy.result;
        }
        // The anonymous TypeToken subclass passes the full RouteResponse type to JsonParser2.
        RouteResponse response = (RouteResponse) JsonParser2.fromJson(data, new TypeToken<RouteResponse>() {
        }.getType());
        // Only code 0 counts as success: {"code":1,...} gives null even with data present. A
        // code-0 response without data also gives null.
        if (response == null || response.code != 0) {
            return null;
        }
        return response.data;
    }
}
