/*
 * Lets a web page send an HTTP request through the app's Volley queue and get the result back as a
 * JSON object with status, statusStr and response. onAction reads url, type, data and header from
 * the page, builds a ProxyFERequest and queues it. The success and error listeners both end in
 * callBackResponse. ProxyFERequest adds the page's headers, the web view cookies and the user
 * agent, and sends data as form parameters. Status 0 means success, -2 an empty url and -3 a null
 * body; other values come from the network error code, or are -1 when the error has none.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.core.a.GsonProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.utils.CookieUtil;
import com.dradenor.parent.utils.UserAgentUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ProxyFERequestAction
extends WebAction {
    /**
     * Companion exposes the shared static logger through getLog and setLog; swapping it affects
     * every instance, including requests already queued.
     */
    public static final Companion Companion = new Companion();
    private static final String ACTION_PARAM_URL = "url";
    private static final String ACTION_PARAM_TYPE = "type";
    private static final String ACTION_PARAM_DATA = "data";
    private static final String ACTION_PARAM_HEADER = "header";
    private static final String ACTION_BACK_ERROR_NO = "status";
    private static final String ACTION_BACK_ERROR_STR = "statusStr";
    private static final String ACTION_BACK_RESPONSE = "response";
    private static Logger log = Logger.getLogger("ProxyFERequestAction");

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ActionCallback callback) {
        if (activity == null) return;
        log.debug("onAction params=" + params);
        // With null params every field is null, and the empty-url check below answers -2.
        String url = params != null ? params.optString(ACTION_PARAM_URL) : null;
        String type = params != null ? params.optString(ACTION_PARAM_TYPE) : null;
        String data = params != null ? params.optString(ACTION_PARAM_DATA) : null;
        String header = params != null ? params.optString(ACTION_PARAM_HEADER) : null;
        // Checked before any request is built: an empty url answers {"status":-2,"statusStr":"url
        // is null","response":""}.
        if (StringUtils.isEmpty(url)) {
            this.callBackResponse(callback, -2, "url is null", "");
            return;
        }
        ApiRequest.ResponseListener<String> responseListener = new ApiRequest.ResponseListener<String>(){

            @Override
            public final void onResponse(String response) {
                // Any non-null body, even an empty string, counts as success with status 0.
                if (response != null) {
                    Companion.getLog().debug("response=" + response);
                    ProxyFERequestAction.this.callBackResponse(callback, 0, "success", response);
                    return;
                }
                ProxyFERequestAction.this.callBackResponse(callback, -3, "response is null", "");
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener(){

            @Override
            public final void onErrorResponse(NetError netError) {
                // Starts at -1 with an empty message and keeps those when the error carries no
                // code.
                int errorNo = -1;
                String errorInfo = "";
                if (netError != null && netError.getErrorCode() != null) {
                    errorNo = netError.getErrorCode().getCode();
                    errorInfo = netError.getErrorCode().getErrorInfo();
                }
                ProxyFERequestAction.this.callBackResponse(callback, errorNo, errorInfo, "");
            }
        };
        // Only "post" or "POST" choose method 1 (Volley's POST); anything else, such as "Post" or
        // an empty type, gives 0, GET.
        boolean isPost = "post".equals(type);
        int method = 1;
        if (!isPost && !"POST".equals(type)) {
            method = 0;
        }
        // Config resolves the page URL for the request, but the cookie flag below is decided from
        // the page's original url.
        String requestUrl = Config.getWebViewUrl(url);
        // Only relative urls get the web view cookies attached.
        ProxyFERequest proxyFERequest = new ProxyFERequest(requestUrl, method, header, url != null && !url.startsWith("http"), data != null ? data : "", responseListener::onResponse, error -> errorListener.onErrorResponse(new NetError(NetErrorInfo.ERROR_1, error)));
        // Uses Volley's default timeout and retry settings.
        proxyFERequest.setRetryPolicy((RetryPolicy)new DefaultRetryPolicy());
        ApiRequest.getRequestQueue().add((Request<?>)proxyFERequest);
    }

    /**
     * The reply is built before the callback is checked; any exception while building or sending
     * it ends the method without a reply.
     */
    private final void callBackResponse(HybridWebView.ActionCallback callback, int status, String statusStr, String response) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ACTION_BACK_ERROR_NO, status);
            jSONObject.put(ACTION_BACK_ERROR_STR, (Object)statusStr);
            jSONObject.put(ACTION_BACK_RESPONSE, (Object)response);
            if (callback == null) return;
            callback.call(jSONObject);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Logger getLog() {
            return log;
        }

        public final void setLog(Logger logger) {
            log = logger;
        }
    }

    private static final class ProxyFERequest
    extends StringRequest {
        /** The headers this request sends: the page's own, the web view's cookies and the user agent. */
        private final Map<String, String> requestHeaders = new HashMap<>();
        private String header;
        private boolean addCookie;
        private String data;

        public final boolean getAddCookie() {
            return this.addCookie;
        }

        public final String getData() {
            return this.data;
        }

        public final String getHeader() {
            return this.header;
        }

        public final void setAddCookie(boolean addCookie) {
            this.addCookie = addCookie;
        }

        public final void setData(String data) {
            this.data = data;
        }

        public final void setHeader(String header) {
            this.header = header;
        }

        /**
         * A later put with the same key replaces the earlier value, so the cookie and user agent
         * override page headers of those names.
         */
        private void addHeader(String key, String value) {
            requestHeaders.put(key, value);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The page's header string is parsed as a JSON object, for example {"X-Token":"abc"}
            // adds X-Token: abc. An empty header string parses to null and adds nothing.
            Map map = (Map)GsonProvider.getGson().fromJson(this.header, (Type)Map.class);
            if (map != null) {
                for (Object key : map.keySet()) {
                    this.addHeader((String)key, String.valueOf(map.get(key)));
                }
            }
            // Cookies are joined with "; ", so cookies a=1 and b=2 become "a=1; b=2"; if reading
            // them throws, no Cookie header is added.
            if (this.addCookie) {
                try {
                    this.addHeader("Cookie", TextUtils.join((CharSequence)"; ", (Iterable)CookieUtil.getWebHeaderCookies()));
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
            }
            // If the user agent can't be built, the request goes out without that header.
            try {
                Application application = BaseApplication.getApplication();
                String userAgent = UserAgentUtil.getDefaultUserAgentString((Context)application);
                this.addHeader("User-Agent", userAgent);
            }
            catch (Throwable throwable) {
                // empty catch block
            }
            Companion.getLog().debug("heads=" + requestHeaders.keySet());
            // Each call refills the same map, so repeated calls overwrite entries instead of
            // duplicating them.
            return requestHeaders;
        }

        @Override
        protected void deliverResponse(String response) {
            super.deliverResponse(response);
        }

        /**
         * Volley encodes this map as the form body of a POST request.
         */
        @Override
        protected Map<String, String> getParams() {
            try {
                // The data string is parsed as a JSON object and each value stringified, so
                // {"id":"7","name":"a"} becomes id=7 and name=a. Empty data or a parse failure
                // falls through to the StringRequest default.
                if (!StringUtils.isEmpty(this.data)) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    Companion.getLog().debug("data=" + this.data);
                    HashMap hashMap = (HashMap)GsonProvider.getGson().fromJson(this.data, (Type)new HashMap().getClass());
                    for (Object key : hashMap.keySet()) {
                        paramMap.put((String)key, String.valueOf(hashMap.get(key)));
                    }
                    Companion.getLog().debug("params=" + paramMap);
                    return paramMap;
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            Map<String, String> map;
            try {
                // Falls back to the params of the base request class.
                map = super.getParams();
            }
            catch (AuthFailureError authFailureError) {
                // This override doesn't declare AuthFailureError, so it is rethrown unchecked.
                throw sneakyThrow(authFailureError);
            }
            return map;
        }

        public ProxyFERequest(String url, int method, String header, boolean addCookie, String data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.header = header;
            this.addCookie = addCookie;
            this.data = data;
            // Caching is off, so proxied responses are neither served from nor stored in Volley's
            // cache.
            setShouldCache(false);
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
