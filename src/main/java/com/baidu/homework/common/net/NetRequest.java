package com.baidu.homework.common.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the app's API requests through Volley. An {@link InputBase} names the URL (its
 * toString(), host included), the method and the parameters; the reply is the envelope
 * {"errNo": int, "errstr": string, "data": {...}}. errNo 0 hands "data", read into the input's
 * model class, to the ResponseListener; any other errNo, and every transport or parse failure,
 * goes to the ErrorListener as a {@link NetError}. Listeners run on the main thread.
 */
public class NetRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** The user's session token, sent with every request while set. */
    public static String token;

    private static Context appContext;
    private static RequestQueue requestQueue;
    private static final Map<String, String> commonHeaders = new HashMap<String, String>();
    private static final Map<String, String> commonParams = new LinkedHashMap<String, String>();
    private static final Gson gson = new Gson();

    public static abstract class ResponseListener<T> {
        public abstract void onResponse(T response);
    }

    public static abstract class ErrorListener {
        public abstract void onErrorResponse(NetError error);
    }

    /** Sets the application the queue runs in and the headers every request carries. */
    public static synchronized void setup(Context context, Map<String, String> headers, Boolean debug) {
        appContext = context.getApplicationContext();
        commonHeaders.clear();
        if (headers != null) {
            commonHeaders.putAll(headers);
        }
    }

    /** Adds a parameter that every request sends from now on. */
    public static synchronized void addCommonParam(String key, String value) {
        commonParams.put(key, value);
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            if (appContext == null) {
                throw new IllegalStateException("NetRequest.setup() was not called");
            }
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    /** Sends the input with its own method (GET or POST). */
    public static <T> Request<?> request(Context context, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
        return send(context, input, input.__method == 1 ? Request.Method.POST : Request.Method.GET, listener, errorListener);
    }

    /** Sends the input as a POST. */
    public static <T> Request<?> post(Context context, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
        return send(context, input, Request.Method.POST, listener, errorListener);
    }

    private static <T> Request<?> send(Context context, InputBase input, int method, ResponseListener<T> listener, ErrorListener errorListener) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        ApiRequest<T> request = new ApiRequest<T>(method, input, listener, errorListener);
        if (context != null) {
            request.setTag(new WeakReference<Context>(context));
        }
        return getRequestQueue().add(request);
    }

    /** Reads a reply envelope: the data as the model class, or the NetError it stands for. */
    static <T> Object parseReply(String body, Class<T> modelClass) throws JSONException {
        JSONObject root = new JSONObject(body);
        int errNo = root.optInt("errNo", 0);
        if (errNo != 0) {
            NetErrorInfo info = NetErrorInfo.obtainWithInfo(errNo, root.optString("errstr"));
            return new NetError(info, root.optString("errstr"));
        }
        Object data = root.opt("data");
        String json = data == null || data == JSONObject.NULL ? "{}" : data.toString();
        return gson.fromJson(json, modelClass);
    }

    /** One API request: URL, method and parameters from the input, reply parsed by parseReply. */
    static final class ApiRequest<T> extends Request<T> {
        private final InputBase input;
        private final ResponseListener<T> listener;
        private final ErrorListener errorListener;

        ApiRequest(int method, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
            super(method, withCommonParams(input.toString(), method), null);
            this.input = input;
            this.listener = listener;
            this.errorListener = errorListener;
            setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            setShouldCache(false);
        }

        private static String withCommonParams(String url, int method) {
            if (method == Method.POST) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            synchronized (NetRequest.class) {
                for (Map.Entry<String, String> e : commonParams.entrySet()) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
                if (token != null) {
                    builder.appendQueryParameter("token", token);
                }
            }
            return builder.build().toString();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            synchronized (NetRequest.class) {
                return new HashMap<String, String>(commonHeaders);
            }
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (getMethod() != Method.POST) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            synchronized (NetRequest.class) {
                params.putAll(commonParams);
                if (token != null) {
                    params.put("token", token);
                }
            }
            Map<String, Object> own = input.getParams();
            if (own != null) {
                for (Map.Entry<String, Object> e : own.entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                Object result = parseReply(body, input.__aClass);
                if (result instanceof NetError) {
                    return Response.error(new ServerError((NetError) result));
                }
                return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (errorListener == null) {
                return;
            }
            if (error instanceof ServerError) {
                errorListener.onErrorResponse(((ServerError) error).netError);
            } else {
                errorListener.onErrorResponse(new NetError(NetErrorInfo.ERROR_1, error));
            }
        }
    }

    /** Carries a NetError of the server's errNo through Volley's error path. */
    static final class ServerError extends VolleyError {
        final NetError netError;

        ServerError(NetError netError) {
            super(netError.getMessage());
            this.netError = netError;
        }
    }
}
