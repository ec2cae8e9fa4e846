/*
 * Sends a web action's request through the shared Volley queue. params and extraParams are merged
 * into one string form, and headers become a string map. A relative url gets the server's base url
 * in front. Method 1 posts the form, and any other value makes a GET with the form appended as an
 * encoded query.
 */
package app.applet;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A web action's own request to the app's server: the page's url (on the server's base url when
 * it is relative) with its parameters, as a form POST (method 1) or a GET, and the given headers;
 * the reply's text, or the failure as a NetError, goes to the callback.
 */
public final class HybridActionSwitch {

    /** Told the reply's text, or the failure. */
    public interface ResultCallback {
        void onSuccess(Object result);

        void onFail(NetError error);
    }

    private HybridActionSwitch() {
    }

    public static void request(final ResultCallback callback, String url, Map<String, Object> params, int method,
            JSONObject headers, JSONObject extraParams) {
        // String.valueOf turns a null value into the text "null"; extraParams go in afterwards, so
        // they win on a shared key.
        final Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        putAll(form, extraParams);
        final Map<String, String> headerMap = new HashMap<String, String>();
        putAll(headerMap, headers);
        // Any url starting with "http", https included, is taken as absolute; url must not be
        // null.
        String fullUrl = url.startsWith("http") ? url : hybrid.HybridActionSwitch.getBaseUrl() + url;
        int httpMethod = method == 1 ? Request.Method.POST : Request.Method.GET;
        if (httpMethod == Request.Method.GET && !form.isEmpty()) {
            // Example: "a?x=1" with the form {b: "c d"} gives "a?x=1&b=c%20d&", and the substring
            // below drops that last '&'.
            StringBuilder query = new StringBuilder(fullUrl).append(fullUrl.contains("?") ? '&' : '?');
            for (Map.Entry<String, String> entry : form.entrySet()) {
                query.append(android.net.Uri.encode(entry.getKey())).append('=').append(android.net.Uri.encode(entry.getValue())).append('&');
            }
            fullUrl = query.substring(0, query.length() - 1);
        }
        StringRequest request = new StringRequest(httpMethod, fullUrl,
                response -> callback.onSuccess(response),
                error -> callback.onFail(new NetError(NetErrorInfo.ERROR_1, error))) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headerMap;
            }
        };
        // Each call goes out fresh, so no reply cached for the same url is reused.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy());
        NetRequest.getRequestQueue().add(request);
    }

    private static void putAll(Map<String, String> target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives non-string values as their text, and a key already in target is
            // overwritten.
            target.put(key, source.optString(key));
        }
    }
}
