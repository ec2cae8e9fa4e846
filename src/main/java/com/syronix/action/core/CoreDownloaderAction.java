package com.syronix.action.core;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages' downloader: the app provider's Downloader answers a query (is the file there)
 * or a download through these, and the result goes back to the page as {"result": true|false}.
 */
public class CoreDownloaderAction {
    private static final String RESULT = "result";

    public static void notifyQueryResult(CoreDownloaderAction action, HybridWebView.JsCallback callback, boolean exists) {
        reply(callback, exists);
    }

    public static void notifyDownloadResult(CoreDownloaderAction action, HybridWebView.JsCallback callback, boolean success) {
        reply(callback, success);
    }

    private static void reply(HybridWebView.JsCallback callback, boolean value) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(RESULT, value);
        } catch (JSONException ignored) {
        }
        callback.call(result);
    }
}
