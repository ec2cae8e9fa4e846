/*
 * Streams audio over a WebSocket whose parameters, including the reference text as "rt", are sent
 * as the first text frame once the socket opens, and forwards each frame the server sends as
 * UploadResultData. Chunks wait in a LinkedList that is touched only inside methods synchronized
 * on this, and they are flushed on onOpen and after each add. end() queues an EOS text frame and
 * sets ended. After that flag is set, a later close produces no error. A normal close runs through
 * onClosing and onClosed, but neither one forwards a closing or closed event to the callback.
 */
package com.dradenor.evaluate.upload;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.app.AppInfo;
import com.dradenor.evaluate.EvaluateConfig;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

class WsUploader extends WebSocketListener implements IDataUploader {
    String BASE_URL = "ws://203.0.113.11:8888/gop/ws/speech";
    EvaluateConfig mConfig;
    OkHttpClient mOkHttpClient;
    WebSocket mWebSocket;

    WebSocketListener mSocketListener;
    IUploadResultCallBack mResultCallBack;
    private volatile boolean connected;
    private volatile boolean socketReady;
    private volatile boolean ended;

    private List<UploadDataWrapper> list = new LinkedList<>();

    public WsUploader(EvaluateConfig config) {
        mConfig = config;
    }

    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * connect is not synchronized and has no early return, so each call builds a new client and
     * socket; UploadTask calls it only while isConnected() is false.
     */
    public void connect() {
        connected = false;
        socketReady = false;
        // A non-empty evaluate URL from the config replaces BASE_URL entirely, and no query is
        // added to it.
        String url = BASE_URL;
        // The filtered text is captured here and read later in onOpen, both for the access key and
        // for "rt".
        final String rt = UploadUtil.filterText(mConfig.getRefText());
        String evaluateUrl = mConfig.getEvaluateUrl();
        if (!TextUtils.isEmpty(evaluateUrl)) {
            url = evaluateUrl;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        mOkHttpClient = builder.build();
        final Request request = new Request.Builder().url(url).build();
        mSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : on onOpen");
                }
                // The payload is built when the socket opens, on OkHttp's thread, so the access
                // key's timestamp reflects the open time.
                JSONObject payLoad = new JSONObject();
                try {
                    payLoad.put("ak", UploadUtil.getAccessKey(rt));
                    payLoad.put("vc", String.valueOf(AppInfo.getVersionCode()));
                    payLoad.put("os", "android");
                    payLoad.put("fm", mConfig.getAudioFormat());
                    payLoad.put("cuid", mConfig.getCuid());
                    payLoad.put("uid", String.valueOf(mConfig.getUid()));
                    payLoad.put("fr", mConfig.getFrom());
                    payLoad.put("bb", mConfig.getBosBucket());
                    payLoad.put("bd", mConfig.getBosDir());
                    payLoad.put("st", String.valueOf(mConfig.getScoreType()));
                    // Bracketed reference text is sent as a JSON array; any other text is sent as
                    // a string.
                    UploadUtil.checkCastJsonArray(payLoad, "rt", rt);
                    UploadUtil.checkCastJsonArray(payLoad, "kp", mConfig.getKeyPoint());
                    Map<String, Object> params = mConfig.getExtraParams();
                    if (params != null) {
                        Set<String> keys = params.keySet();
                        for (String key : keys) {
                            payLoad.put(key, params.get(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The parameter frame is sent before socketReady is raised and the queue is
                // flushed, so it always precedes the audio frames on this socket.
                mWebSocket.send(payLoad.toString());
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : send ack");
                }
                socketReady = true;
                sendChunks();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : receive msg = " + text);
                }
                if (mResultCallBack != null) {
                    UploadResultData result = UploadResultData.socketMsg(text);
                    mResultCallBack.onReceiveData(result);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : receive msg = " + bytes.toString());
                }
                if (mResultCallBack != null) {
                    UploadResultData result = UploadResultData.socketMsg(bytes.utf8());
                    mResultCallBack.onReceiveData(result);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : on onClosing " + reason);
                }
                // Only gates sending; no callback is fired on closing.
                socketReady = false;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : on onClosed " + reason);
                }
                connected = false;
                // Error 102 is reported only if end() has not been called, so a close after end()
                // produces no callback.
                if (!ended && mResultCallBack != null) {
                    mResultCallBack.onError(102, "websocket connect closed : " + reason);
                }
                socketReady = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : on onFailure " + t.toString());
                }
                // Clearing connected lets the next buffer from UploadTask reconnect. Queued chunks
                // remain and are sent after the new parameter frame.
                connected = false;
                socketReady = false;
                if (mResultCallBack != null) {
                    mResultCallBack.onError(101, "websocket connect error");
                }
            }
        };
        // connected is raised before the socket exists, so buffers posted during the handshake
        // only queue and do not reconnect.
        connected = true;
        sendChunks();
        mWebSocket = mOkHttpClient.newWebSocket(request, mSocketListener);
        // The per-connection client's executor is shut down once the socket call is enqueued, so
        // it takes no new asynchronous calls.
        mOkHttpClient.dispatcher().executorService().shutdown();
    }

    private static final Charset defCharset = Charset.forName("UTF-8");

    /**
     * Drains the queue in FIFO order. Text wrappers go out as UTF-8 strings, and all others as
     * binary frames. While socketReady is false, the chunks stay queued.
     */
    private synchronized void sendChunks() {
        if (!socketReady) {
            // socket 没准备好
        } else {
            while (list.size() > 0) {
                UploadDataWrapper wrapper = list.remove(0);
                byte[] data = wrapper.getBytes();
                if (wrapper.isTextMsg()) {
                    mWebSocket.send(new String(data, defCharset));
                } else {
                    mWebSocket.send(ByteString.of(data, 0, data.length));
                }

                if (mConfig.isLogEnable()) {
                    Log.d("EvalUpload", "ws : send data");
                }

            }
        }
    }

    @Override
    public void addDataWrapper(byte[] data) {
        addDataWrapper(data, false);
    }

    /**
     * Synchronized so that adding and flushing never overlap with the flush that onOpen runs.
     */
    private synchronized void addDataWrapper(byte[] data, boolean textMsg) {
        UploadDataWrapper wrapper = new UploadDataWrapper();
        wrapper.setBytes(data);
        wrapper.setTextMsg(textMsg);
        list.add(wrapper);
        sendChunks();
    }

    @Override
    public void end() {
        // EOS goes out as a text frame after every chunk queued earlier, or waits in the queue
        // until the socket is ready.
        addDataWrapper(UploadTask.EOS.getBytes(defCharset), true);
        if (mConfig.isLogEnable()) {
            Log.d("EvalUpload", "ws : end");
        }
        ended = true;
    }
}
