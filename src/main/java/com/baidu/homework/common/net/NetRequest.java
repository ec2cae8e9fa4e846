package com.baidu.homework.common.net;

import android.content.Context;
import android.net.Uri;
import app.util6.Md5Util;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the app's API requests through Volley. An {@link InputBase} names the address (its path
 * on the host of its server id, see ModelRequest.requestUrl), the method and the parameters (in the
 * query of a GET, the body of a POST); the reply is the envelope
 * {"errNo": int, "errstr": string, "data": {...}}. errNo 0 hands "data", read into the input's
 * model class, to the ResponseListener; any other errNo, and every transport or parse failure,
 * goes to the ErrorListener as a {@link NetError}. Listeners run on the main thread.
 */
public class NetRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** The user's session token, sent with every request while set. */
    public static String token;

    /** The network layer's log (tag "NetRequest"). */
    public static final com.baidu.homework.common.log.Logger logger = com.baidu.homework.common.log.Logger.getLogger("NetRequest");

    private static Context appContext;
    private static RequestQueue requestQueue;
    private static final Map<String, String> commonHeaders = new HashMap<String, String>();
    private static final Map<String, String> commonParams = new LinkedHashMap<String, String>();
    private static final Gson gson = new Gson();

    public static abstract class ResponseListener<T> {
        public abstract void onResponse(T response);

        /**
         * Takes the reply kept from an earlier request of an input that asks for the cache
         * ({@code __needCache}); it comes before the network's reply. Nothing by default.
         */
        public void onCacheResponse(T response) {
        }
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

    private static final NetRequest instance = new NetRequest();
    private static download.DownloadManager2 downloadManager;

    /** The request layer as an object, for the file downloads below. */
    public static NetRequest getInstance() {
        return instance;
    }

    /** The file downloads, on this request queue. */
    public static synchronized download.DownloadManager2 getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new download.DownloadManager2(getRequestQueue());
        }
        return downloadManager;
    }

    /** Downloads {@code url} into the file at {@code path}, telling the listener how it goes. */
    public download.DownloadManager2.DownloadRequest download(String path, String url, com.android.volley.l_2.a_2<File> listener) {
        return getDownloadManager().download(path, url, listener);
    }

    public download.DownloadManager2.DownloadRequest downloadFile(String path, String url, com.android.volley.l_2.a_2<File> listener) {
        return download(path, url, listener);
    }

    /**
     * The reply of an earlier download of {@code url} that the queue's cache still holds, written
     * into the file {@code fileName} of the app's cache folder; null when the cache has none.
     */
    public static File getCachedFile(String url, String fileName) {
        if (url == null || appContext == null) {
            return null;
        }
        com.android.volley.Cache.Entry entry = getRequestQueue().getCache().get(url);
        if (entry == null || entry.data == null || entry.isExpired()) {
            return null;
        }
        File file = new File(appContext.getCacheDir(), fileName);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(entry.data);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static File getCacheFile(String url, String fileName) {
        return getCachedFile(url, fileName);
    }

    /** Empties the queue's response cache (its in-memory index with it); a queue not yet made stays unmade. */
    public static synchronized void releaseMemory() {
        if (requestQueue != null && requestQueue.getCache() != null) {
            requestQueue.getCache().clear();
        }
    }

    /**
     * Empties the cached replies: the queue's response cache and the replies kept per input in the
     * app's cache folder (e.g. when the account changes, so none of the last account's is served).
     */
    public static void clearCache() {
        releaseMemory();
        if (appContext == null) {
            return;
        }
        File[] files = new File(appContext.getCacheDir(), "netcache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The common parameters (and the token) as an encoded query string ("k=v&k=v") for a page at
     * the url, leaving out those the url already carries; empty when there are none.
     */
    public static String buildCommonParams(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        Map<String, String> params = new LinkedHashMap<String, String>();
        synchronized (NetRequest.class) {
            params.putAll(commonParams);
            if (token != null) {
                params.put("token", token);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (uri != null && uri.isHierarchical() && uri.getQueryParameter(e.getKey()) != null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    /** Sends the input with its own method (GET or POST). */
    public static <I extends InputBase, T> Request<?> request(Context context, I input, ResponseListener<T> listener, ErrorListener errorListener) {
        return send(context, input, input.__method == 1 ? Request.Method.POST : Request.Method.GET, listener, errorListener);
    }

    /** Sends the input with its own method (GET or POST), as {@link #request} does. */
    public static <T> Request<?> send(Context context, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
        return request(context, input, listener, errorListener);
    }

    /**
     * Sends the input and waits on the calling thread, which must not be the main thread (the
     * reply is delivered there), for its reply parsed as the input's model. Null when the request
     * fails or no reply comes within the request's timeout. post sends it as a POST whatever the
     * input's own method.
     */
    public static <T> T requestSync(InputBase input, Class<T> modelClass, boolean post) {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicReference<T> reply = new java.util.concurrent.atomic.AtomicReference<T>();
        int method = post || input.__method == 1 ? Request.Method.POST : Request.Method.GET;
        ModelRequest<T> request = new ModelRequest<T>(method, input, new ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                reply.set(response);
                done.countDown();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                done.countDown();
            }
        });
        getRequestQueue().add(request);
        try {
            done.await(request.getTimeoutMs() + 1000L, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return modelClass.cast(reply.get());
    }

    /** Sends the input as a POST. */
    public static <T> Request<?> post(Context context, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
        return send(context, input, Request.Method.POST, listener, errorListener);
    }

    private static <T> Request<?> send(Context context, InputBase input, int method, ResponseListener<T> listener, ErrorListener errorListener) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        ModelRequest<T> request = new ModelRequest<T>(method, input, listener, errorListener);
        if (context != null) {
            request.setTag(new WeakReference<Context>(context));
        }
        if (input.__needCache && listener != null) {
            deliverCached(input, listener);
        }
        return getRequestQueue().add(request);
    }

    /** Hands the kept reply of this input, if there is one, to the listener's onCacheResponse. */
    @SuppressWarnings("unchecked")
    private static <T> void deliverCached(InputBase input, ResponseListener<T> listener) {
        File file = CacheWriteTask.cacheFile(input);
        if (file == null || !file.exists()) {
            return;
        }
        try {
            T cached = (T) gson.fromJson(new String(readFile(file), StandardCharsets.UTF_8), input.__aClass);
            if (cached != null) {
                listener.onCacheResponse(cached);
            }
        } catch (Exception e) {
            file.delete();
        }
    }

    /** Keeps a successful reply of an input in the app's cache folder, one file per URL and parameters. */
    public static class CacheWriteTask {
        private final InputBase input;

        public CacheWriteTask(InputBase input) {
            this.input = input;
        }

        static File cacheFile(InputBase input) {
            if (appContext == null) {
                return null;
            }
            return new File(new File(appContext.getCacheDir(), "netcache"), Md5Util.md5(input.toString() + "|" + input.getParams()));
        }

        /** Writes the reply model as JSON; the second argument is not read. */
        public void write(Object response, Object unused) {
            File file = cacheFile(input);
            if (file == null || response == null) {
                return;
            }
            try {
                writeFile(file, gson.toJson(response).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                file.delete();
            }
        }
    }

    /** Uploads the data as the form field {@code fieldName} (multipart POST with the input's parameters). */
    public static <T> Request<?> upload(Context context, InputBase input, String fieldName, byte[] data, ResponseListener<T> listener, ErrorListener errorListener) {
        return upload(context, input, java.util.Collections.singletonList(fieldName), java.util.Collections.singletonList(data), listener, errorListener);
    }

    /**
     * Uploads each data as the form field of the same index in {@code fieldNames} (multipart POST
     * with the input's parameters); fields without data, or data without a name, are left out.
     */
    public static <T> Request<?> upload(Context context, InputBase input, java.util.List<String> fieldNames, java.util.List<byte[]> data, ResponseListener<T> listener, ErrorListener errorListener) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        ModelRequest<T> request = new ModelRequest<T>(Request.Method.POST, input, listener, errorListener);
        for (int i = 0; i < fieldNames.size() && i < data.size(); i++) {
            request.addUpload(fieldNames.get(i), data.get(i));
        }
        if (context != null) {
            request.setTag(new WeakReference<Context>(context));
        }
        return getRequestQueue().add(request);
    }

    /** Uploads the file's content as the form field {@code fieldName}; an unreadable file fails at once. */
    public static <T> Request<?> upload(Context context, InputBase input, String fieldName, File file, ResponseListener<T> listener, ErrorListener errorListener) {
        byte[] data;
        try {
            data = readFile(file);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new NetError(NetErrorInfo.ERROR_1, e));
            }
            return null;
        }
        return upload(context, input, fieldName, data, listener, errorListener);
    }

    /** Uploads an image (form field "image"). */
    public static <T> Request<?> upload(Context context, InputBase input, byte[] image, ResponseListener<T> listener, ErrorListener errorListener) {
        return upload(context, input, "image", image, listener, errorListener);
    }

    /** Uploads an image file (form field "image"). */
    public static <T> Request<?> upload(Context context, InputBase input, File image, ResponseListener<T> listener, ErrorListener errorListener) {
        return upload(context, input, "image", image, listener, errorListener);
    }

    public static <T> Request<?> uploadFile(Context context, InputBase input, File image, ResponseListener<T> listener, ErrorListener errorListener) {
        return upload(context, input, "image", image, listener, errorListener);
    }

    public static <T> Request<?> postImage(Context context, InputBase input, byte[] image, ResponseListener<T> listener, ErrorListener errorListener) {
        return upload(context, input, "image", image, listener, errorListener);
    }

    /**
     * Downloads the URL into the app's cache folder (one file per URL, named by the URL's MD5)
     * and hands the file to the listener.
     */
    public static Request<?> download(Context context, String url, ResponseListener<File> listener, ErrorListener errorListener) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return download(context, url, new File(new File(appContext.getCacheDir(), "download"), Md5Util.md5(url)), listener, errorListener);
    }

    /** Downloads the URL into the given file and hands the file to the listener. */
    public static Request<?> download(Context context, String url, File target, ResponseListener<File> listener, ErrorListener errorListener) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        FileRequest request = new FileRequest(url, target, listener, errorListener);
        if (context != null) {
            request.setTag(new WeakReference<Context>(context));
        }
        return getRequestQueue().add(request);
    }

    public static Request<?> downloadFile(Context context, String url, ResponseListener<File> listener, ErrorListener errorListener) {
        return download(context, url, listener, errorListener);
    }

    /** Writes the bytes into the file, making its folders first. */
    public static void writeFile(File target, byte[] data) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Saves the reply body of a GET into a file. */
    static final class FileRequest extends Request<File> {
        private final File target;
        private final ResponseListener<File> listener;
        private final ErrorListener errorListener;

        FileRequest(String url, File target, ResponseListener<File> listener, ErrorListener errorListener) {
            super(Method.GET, url, null);
            this.target = target;
            this.listener = listener;
            this.errorListener = errorListener;
            setShouldCache(false);
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            try {
                writeFile(target, response.data);
                return Response.success(target, null);
            } catch (IOException e) {
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(File response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new NetError(NetErrorInfo.ERROR_1, error));
            }
        }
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
    static final class ModelRequest<T> extends com.baidu.homework.common.net.core.NetRequest<T> {
        private final InputBase input;
        private final ResponseListener<T> listener;
        private final ErrorListener errorListener;
        private final java.util.List<String> uploadFields = new java.util.ArrayList<String>();
        private final java.util.List<byte[]> uploadData = new java.util.ArrayList<byte[]>();
        private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        private final Session session;

        ModelRequest(int method, InputBase input, ResponseListener<T> listener, ErrorListener errorListener) {
            this(method, input, listener, errorListener, new Session(input));
        }

        private ModelRequest(int method, InputBase input, ResponseListener<T> listener, ErrorListener errorListener,
                Session session) {
            super(method, withCommonParams(requestUrl(input), input, method, session), null);
            this.input = input;
            this.session = session;
            this.listener = listener;
            this.errorListener = errorListener;
            setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            setShouldCache(false);
        }

        void addUpload(String fieldName, byte[] data) {
            if (fieldName != null && data != null) {
                uploadFields.add(fieldName);
                uploadData.add(data);
            }
        }

        /**
         * The address of the input: its path (__url) on the host of its server id (__pid, through
         * NetGateway); a full URL in __url as it stands; without __url, the input's string form.
         */
        static String requestUrl(InputBase input) {
            String url = input.__url;
            if (url == null || url.length() == 0) {
                return input.toString();
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
            return com.baidu.homework.base.NetGateway.getHost(input.__pid) + url;
        }

        private static String withCommonParams(String url, InputBase input, int method, Session session) {
            if (method == Method.POST) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Map<String, Object> own = input.getParams();
            if (own != null) {
                for (Map.Entry<String, Object> e : own.entrySet()) {
                    builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
            for (Map.Entry<String, String> e : session.fields.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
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

        /**
         * The input's session as the app's network config adds it (NetConfig.processZybussForInput: cookies into
         * the list, "&k=v" fields into the query or form), read once for the request's address, headers and body.
         */
        static final class Session {
            final Map<String, String> fields = new LinkedHashMap<String, String>();
            final java.util.ArrayList<String> cookies = new java.util.ArrayList<String>();

            Session(InputBase input) {
                com.baidu.homework.config.NetConfig config = com.baidu.homework.init.NetConfigManager.getConfig();
                if (config == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                config.processZybussForInput(input, cookies, sb);
                for (String pair : sb.toString().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers;
            synchronized (NetRequest.class) {
                headers = new HashMap<String, String>(commonHeaders);
            }
            if (!session.cookies.isEmpty()) {
                headers.put("Cookie", android.text.TextUtils.join("; ", session.cookies));
            }
            return headers;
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
            params.putAll(session.fields);
            if (!uploadData.isEmpty()) {
                return multipart(params);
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

        private byte[] multipart(Map<String, String> params) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StringBuilder head = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                head.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                        .append(e.getValue()).append("\r\n");
            }
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            out.write(headBytes, 0, headBytes.length);
            for (int i = 0; i < uploadFields.size(); i++) {
                String field = uploadFields.get(i);
                byte[] part = ("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + field + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                out.write(part, 0, part.length);
                out.write(uploadData.get(i), 0, uploadData.get(i).length);
                out.write('\r');
                out.write('\n');
            }
            byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            out.write(tail, 0, tail.length);
            return out.toByteArray();
        }

        @Override
        public String getBodyContentType() {
            if (!uploadData.isEmpty()) {
                return "multipart/form-data; boundary=" + boundary;
            }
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
            if (input.__needCache) {
                new CacheWriteTask(input).write(response, null);
            }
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
