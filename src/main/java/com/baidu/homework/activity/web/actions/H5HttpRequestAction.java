/*
 * Builds a Volley string request from the page's parameters and queues it on the shared request
 * queue with caching off. The result goes back to the page through answer, which also handles the
 * empty-url case. For GET, the params become query parameters on the url; for POST, getParams
 * sends them as the form body. Headers are sent as given with either method.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Web action "httpRequst": the page has the app send an HTTP request (url, type GET or POST,
 * params, headers) and gets back {data, errCode, errorTips, loadTimes}, as
 * HYCore_httpRequestModel.Result describes it: data is the reply (JSON where it parses, else the
 * text), errCode 0 on success, else the HTTP status or -1.
 */
public class H5HttpRequestAction extends WebAction {

    private static final String INPUT_URL = "url";
    private static final String INPUT_TYPE = "type";
    private static final String INPUT_PARAMS = "params";
    private static final String INPUT_HEADERS = "headers";

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.JsCallback callback) throws JSONException {
        // A null params object gives an empty url, so the early error answer returns before any
        // later line reads params.
        String url = params == null ? "" : params.optString(INPUT_URL);
        if (url.length() == 0) {
            // No request is sent, but the page still gets an answer.
            answer(callback, null, -1, "url is empty", 0);
            return;
        }
        // POST in any letter case means POST. Any other type, or no type at all, means GET.
        boolean post = "POST".equalsIgnoreCase(params.optString(INPUT_TYPE, "GET"));
        // optString turns every value into text, so numbers and nested objects are sent as their
        // string form.
        final Map<String, String> fields = toMap(params.optJSONObject(INPUT_PARAMS));
        final Map<String, String> headers = toMap(params.optJSONObject(INPUT_HEADERS));
        // GET puts the fields in the url. For POST they go out only through getParams, so they are
        // never sent twice.
        if (!post && !fields.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                builder.appendQueryParameter(field.getKey(), field.getValue());
            }
            url = builder.build().toString();
        }
        // elapsedRealtime is not affected by wall-clock changes; loadTimes is the milliseconds
        // from here until the reply or error.
        final long start = SystemClock.elapsedRealtime();
        StringRequest request = new StringRequest(post ? Request.Method.POST : Request.Method.GET, url,
                response -> answer(callback, response, 0, "", SystemClock.elapsedRealtime() - start),
                error -> {
                    NetworkResponse networkResponse = error.networkResponse;
                    // An HTTP error reply such as 404 reports its status. A timeout or lost
                    // connection has no networkResponse and reports -1.
                    answer(callback, null, networkResponse != null ? networkResponse.statusCode : -1,
                            String.valueOf(error.getMessage()), SystemClock.elapsedRealtime() - start);
                }) {
            @Override
            protected Map<String, String> getParams() {
                return fields;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // Caching is off, so every call from the page reaches the server.
        request.setShouldCache(false);
        NetRequest.getRequestQueue().add(request);
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    private static void answer(HybridWebView.JsCallback callback, String body, int errCode, String errorTips, long loadTimes) {
        // With no callback the request still runs, but its result goes nowhere.
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            // Failures carry an empty string as data.
            Object data = body == null ? "" : body;
            if (body != null) {
                try {
                    // Only a JSON object counts as JSON here: a reply that is an array or a bare
                    // number stays text.
                    data = new JSONObject(body);
                } catch (JSONException notJson) {
                    // the reply is handed on as text
                }
            }
            result.put("data", data);
            result.put("errCode", errCode);
            result.put("errorTips", errorTips);
            result.put("loadTimes", loadTimes);
            callback.call(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
