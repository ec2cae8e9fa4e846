/*
 * Sends JSON-encoded POST requests on a shared pool of worker threads and reports each outcome
 * back on the Android main thread. postSyn hands the URL, parameter map and callback to
 * postDecodeSyn, which checks the URL, builds a JSONObject from the map and then writes it from a
 * worker thread. dealRequestResponse reads the reply and routes it to sendSuccessResult or
 * sendFailResult. Both of those post the callback through a main-looper Handler, so callers
 * receive completed or failed on the UI thread and may pass a null callback to ignore the result.
 */
package cn.welvarex.suyansdk.net;

import android.os.Handler;
import android.os.Looper;

import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LogDebug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LFHttpRequestUtils {
    private static final String TAG = LFHttpRequestUtils.class.getSimpleName();
    /**
     * Every request shares this pool, so at most five connections run at the same time and later
     * requests wait in its queue.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(5);// 固定线程池

    //线程池封装的HTTP POST JSON 数据
    public static void postSyn(String url, Map<String, Object> jsonMap, LFNetworkCallback callback) {
        postDecodeSyn(url, jsonMap, callback);
    }

    /**
     * 只支持 POST
     *
     * @param urlPath
     * @param map
     */
    private static void postDecodeSyn(final String urlPath, Map<String, Object> map, final LFNetworkCallback callback) {
        // A null or empty URL fails at once with code 404 and never reaches the pool, but the
        // failure is still delivered via the main thread.
        if (urlPath == null || "".equals(urlPath)) {
            sendFailResult(callback, 404, "URL无效");
            return;
        }

        // A null map is sent as an empty JSON object.
        if (map == null) {
            map = new HashMap<>();
        }

        // Built on the calling thread before the task is queued, and captured as final by the
        // worker.
        final JSONObject jsonObject = new JSONObject(map);

        LogDebug.d(TAG, "-----------------------------------------------------");
        LogDebug.d(TAG, "请求地址:" + urlPath);
        // 参数中含有密钥和令牌，只记录参数名
        LogDebug.d(TAG, "请求参数:" + jsonObject.names());
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urlPath).openConnection();
                    //连接超时，这里我只设置10秒
                    byte[] data = jsonObject.toString().getBytes();
                    // Connecting and reading each time out after 10000 ms, and a timeout lands in
                    // the catch below as a 404 failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);    //请求正文，所以要设置为true
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // The whole body is written before dealRequestResponse asks for the response
                    // code.
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(data); //正式请求
                    outputStream.flush();
                    //处理请求结果
                    dealRequestResponse(connection, callback);
                } catch (Exception e) {
                    // Any exception in this block becomes code 404 on the main thread, including a
                    // bad URL, a timeout or an IOException thrown from dealRequestResponse.
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.failed(404, " 连接服务器失败");
                                    }
                                }
                            });
                    e.printStackTrace();
                }
            }
        });
    }

    //处理请求返回状态
    private static void dealRequestResponse(HttpURLConnection httpResponse, LFNetworkCallback callback) throws IOException {
        // Called on the worker thread after the body is written; IOExceptions go up to the
        // caller's catch and become the 404 failure.
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            if (httpResponse == null) {
                sendFailResult(callback, 0, "");
                return;
            }
            // Only status 200 counts as success; any other status, including other 2xx codes, goes
            // to failed together with the server's reason phrase.
            final int status = httpResponse.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {//调转200判断是否访问成功
                //获得结果
                inputStream = httpResponse.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer result = new StringBuffer();

                // Reads in 1024-char chunks until read returns -1, so a 2500-char body is appended
                // as 1024, 1024 and 452 chars.
                char[] cs = new char[1024];
                for (int i = -1; (i = reader.read(cs)) != -1; ) {
                    String s = new String(cs, 0, i);
                    result.append(s);
                }
                String msg = result.toString();
                if (msg != null) {
                    LogDebug.d(TAG, "请求返回:" + msg);
                    sendSuccessResult(callback, msg);
                } else
                    sendFailResult(callback, 0, "");
            } else {
                sendFailResult(callback, status, httpResponse.getResponseMessage());
            }
        } finally {
            // Closed in finally so the stream is released even when reading throws.
            if (inputStream != null) {
                inputStream.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Public so other classes can deliver results on the main thread; with a null callback the
     * result is dropped.
     */
    public static void sendSuccessResult(final LFNetworkCallback callback, final String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            callback.completed(msg);
                        }
                    });
        }
    }

    /**
     * Posts to the main looper like sendSuccessResult, so failed runs after the calling method has
     * returned, even when that caller is already on the main thread.
     */
    public static <T> void sendFailResult(final LFNetworkCallback callback, final int code, final String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failed(code, msg);
                        }
                    });
        }
    }
}
