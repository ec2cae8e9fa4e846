/*
 * Streams recorded audio to a voice-evaluation server over a WebSocket and turns socket events
 * into UploadCallback notifications and numeric error codes. connect builds the url and request
 * parameters from the EvaluationSession, creates either a Cronet-backed or an OkHttp-backed
 * socket, and attaches an inner listener to it. Chunks from writeAudio and the EOS marker from end
 * wait in pendingQueue until onOpen sets opened and, unless the parameters ride in the url, sends
 * them as the first text frame. Incoming messages update statusCode and lastHeartbeatTime, which
 * the close handlers and isRealtime later read to choose an error code. Most methods first consult
 * PatchProxy and return early when it reports isSupported.
 */
package voice.upload;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.cyberplayer.sdk.u0_2;
import com.baidu.homework.common.net.HttpsSocketFactoryProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.org.chromium.net.CronetEngine;
import com.dradenor.org.chromium.net.WebSocket;
import com.dradenor.org.chromium.net.WebSocketBuilder;
import com.dradenor.voice.v1.evaluate.model_net.RespResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.prefs.StringUtils;

import json.JsonCodec;

import http.HttpClientFactory;

import evaluation.EvaluationSession;

import logger.ErrorReporter;

import report.Analytics;
import report.VoiceEngineUtils;
import report.VoiceStats;

import socket.BaseSocketListener;

import app.network.CronetEngineHolder;
import cronet.CronetSocketCallback;
import cronet.ProxyUtils;

import ws.HttpWebSocket;
import ws.UpgradeCallback;

import okio.ByteString;

import org.json.JSONObject;

import zyb.okhttp3.Headers;
import zyb.okhttp3.HttpUrl;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Protocol;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.e0_2;

/**
 * Although the class extends BaseSocketListener itself, socket events go to the anonymous listener
 * built in connect, not to this object.
 */
public class WebSocketUploader extends BaseSocketListener implements Uploader {

    /**
     * Shared by every PatchProxy check here, including the static helpers and the inner listener's
     * calls that pass WebSocketUploader.changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both to encode the EOS marker and to decode a final chunk back into a text frame in
     * flushPending.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public OkHttpClient client;
    /**
     * Assigned only at the end of connect; cancel, destroy, flushPending and the parameter frame
     * in onOpen all go through it.
     */
    public e0_2 webSocket;
    /**
     * FIFO of chunks not yet sent; it also serves as the lock that keeps onOpen's parameter frame
     * ahead of any audio.
     */
    public final LinkedList<AudioChunk> pendingQueue = new LinkedList<>();
    public UploadCallback callback;
    /**
     * Set in onOpen and cleared by close, closing and failure events; isConnected reports it.
     */
    public volatile boolean connected;
    /**
     * True from onOpen until the first close, closing or failure; while false, flushPending sends
     * nothing and chunks stay queued.
     */
    public volatile boolean opened;
    /**
     * Set by cancel, destroy and end; once set, close and closing events report 102 or 103
     * directly instead of judging statusCode.
     */
    public volatile boolean canceled;
    public EvaluationSession config;
    /**
     * Status of the last parsed server message, reset to 0 by each connect and read by the close
     * handlers.
     */
    public int statusCode;
    /**
     * Starts as the bare tag; connect extends it with the decoded connect url, and it prefixes
     * every analytics and error message.
     */
    public String logTag;
    /**
     * 0 means no heartbeat since construction, a positive value is the time of the last one in
     * milliseconds, and -1 switches off isRealtime's timeout checks after an error or a closing.
     */
    public long lastHeartbeatTime;
    public BaseSocketListener listener;

    /**
     * Every callback use is null-checked, so events are silently dropped until setCallback
     * supplies one.
     */
    public WebSocketUploader(EvaluationSession request) {
        new LinkedList<>();
        this.logTag = "WsUploader";
        this.config = request;
    }

    @Override
    public final void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void setRequest(EvaluationSession request) {
        this.config = request;
    }

    /**
     * Always reports false unless a patch supplies the answer.
     */
    @Override
    public final boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34943, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return false;
    }

    /**
     * Marks the upload canceled before touching the socket; if connect has not yet assigned one,
     * the NullPointerException is caught and reported like any other exception.
     */
    @Override
    public final void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34941, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            this.canceled = true;
            VoiceStats.reportGopEngineMsg(this.config, "webSocket is canceled");
            this.webSocket.a("webSocket is canceled");
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Can be called again after a failure: it resets the flags, builds a fresh client, listener
     * and socket, and keeps any chunks still queued.
     */
    @Override
    public final void connect() {
        String usedUri;
        String postData;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34934, new Class[0], void.class).isSupported) {
            return;
        }
        // Cleared here so handlers and flushPending judge the new socket only; lastHeartbeatTime
        // is not reset.
        this.connected = false;
        this.opened = false;
        this.statusCode = 0;
        // Engine type 1 uses the recognize url with the basic parameters; any other type uses the
        // websocket url with the full upload parameters and a content-type query.
        if (this.config.engineType == 1) {
            if (this.config.options.paramInUrl) {
                // the request parameters travel in the url instead of a first text frame
                String baseUri = VoiceEngineUtils.getRecognizeUrl(this.config) + "?content-type=" + Uri.encode("audio/x-raw");
                postData = createHeaderParams().toString();
                usedUri = baseUri + "&param=" + Uri.encode(postData);
            } else {
                usedUri = VoiceEngineUtils.getRecognizeUrl(this.config);
                postData = createHeaderParams().toString();
            }
        } else {
            String uploadUri = VoiceEngineUtils.getWebSocketUrl(this.config);
            postData = createUploadParams().toString();
            usedUri = uploadUri + "?content-type=" + Uri.encode("audio/x-raw");
        }
        // Stored so onOpen can send it as the first frame; onOpen checks paramInUrl for every
        // engine type, so the upload parameters of other types are sent this way too.
        this.config.requestParams = postData;
        this.logTag = Analytics.formatText("%s,connectUrl = %s", "WsUploader", Uri.decode(usedUri));
        // An invalid url is reported as 100 before any client or socket exists, so webSocket keeps
        // whatever it held before.
        if (!VoiceEngineUtils.isValidUrl(usedUri)) {
            notifyError(100, this.logTag + ",reason = url valid not startWith http/https/ws/wss:");
            return;
        }
        long connectTime = System.currentTimeMillis();
        Analytics.logEvent("voice_evaluate_start_connect", this.config, this.logTag, connectTime);
        OkHttpClient.Builder httpBuilder = HttpClientFactory.ClientFactory.newBuilder();
        httpBuilder.d_3 = false;
        httpBuilder.b(20L, TimeUnit.SECONDS);
        httpBuilder.c(60L, TimeUnit.SECONDS);
        // Devices below Android N get a dedicated socket factory for wss urls; if obtaining it
        // fails, the error is reported and the default factory stays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && usedUri.startsWith("wss://")) {
            try {
                httpBuilder.d(HttpsSocketFactoryProvider.getSocketFactory());
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        this.client = new OkHttpClient(httpBuilder);
        Request.Builder builder = new Request.Builder();
        builder.f(usedUri);
        Request request = builder.a();
        // The listener reads and writes the outer fields directly, so its handlers and the outer
        // methods share state through WebSocketUploader.this.
        this.listener = new BaseSocketListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onOpen(e0_2 webSocket, Response response) {
                if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 34952,
                        new Class[]{e0_2.class, Response.class}, void.class).isSupported) {
                    return;
                }
                Analytics.logEvent("voice_evaluate_connect_success", WebSocketUploader.this.config, Analytics.formatText("%s,%s", WebSocketUploader.this.logTag, response.toString()), System.currentTimeMillis());
                if (WebSocketUploader.this.callback != null) {
                    WebSocketUploader.this.callback.onStart();
                }
                WebSocketUploader.this.connected = true;
                WebSocketUploader.this.config.options.connectedTime = System.currentTimeMillis();
                // Holding the queue lock while setting opened, sending the parameters and flushing
                // means a concurrent enqueueData cannot reach the socket first, because its
                // flushPending waits for the same lock.
                synchronized (WebSocketUploader.this.pendingQueue) {
                WebSocketUploader.this.opened = true;
                EvaluationSession session = WebSocketUploader.this.config;
                // With paramInUrl the parameters already travelled in the connect url, so no text
                // frame is sent.
                if (!session.options.paramInUrl) {
                    String finalUrl = session.requestParams;
                    // send the request parameters as the first text frame, unless a hot-fix takes over
                    if (!PatchProxy.proxy(new Object[]{WebSocketUploader.this, finalUrl}, null, WebSocketUploader.changeQuickRedirect, true, 34947,
                            new Class[]{WebSocketUploader.class, String.class}, void.class).isSupported
                            && !PatchProxy.proxy(new Object[]{finalUrl}, WebSocketUploader.this, WebSocketUploader.changeQuickRedirect, false, 34936,
                            new Class[]{String.class}, void.class).isSupported) {
                        try {
                            if (WebSocketUploader.this.opened) {
                                WebSocketUploader.this.webSocket.send(finalUrl);
                            }
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
                // Queued chunks are flushed right after the parameter frame, still under the lock;
                // Java monitors are reentrant, so flushPending can take the lock again.
                if (!PatchProxy.proxy(new Object[]{WebSocketUploader.this}, null, WebSocketUploader.changeQuickRedirect, true, 34948,
                        new Class[]{WebSocketUploader.class}, void.class).isSupported) {
                    WebSocketUploader.this.flushPending();
                }
                }
            }

            @Override
            public final void onTextMessage(e0_2 webSocket, String text) {
                if (PatchProxy.proxy(new Object[]{webSocket, text}, this, changeQuickRedirect, false, 34953,
                        new Class[]{e0_2.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The raw text goes to the callback first; handleResponse then updates the
                // heartbeat time and statusCode from the same text.
                if (WebSocketUploader.this.callback != null) {
                    WebSocketUploader.this.callback.onReceiveData(UploadResultData.createWithMessage(text));
                }
                WebSocketUploader.handleResponse(WebSocketUploader.this, text);
            }

            @Override
            public final void onBinaryMessage(e0_2 webSocket, ByteString bytes) {
                String text = "";
                if (PatchProxy.proxy(new Object[]{webSocket, bytes}, this, changeQuickRedirect, false, 34954,
                        new Class[]{e0_2.class, ByteString.class}, void.class).isSupported) {
                    return;
                }
                // The bytes are decoded as UTF-8 only when a callback is set; otherwise
                // handleResponse receives the empty string.
                if (WebSocketUploader.this.callback != null) {
                    text = bytes.utf8();
                    WebSocketUploader.this.callback.onReceiveData(UploadResultData.createWithMessage(text));
                }
                WebSocketUploader.handleResponse(WebSocketUploader.this, text);
            }

            @Override
            public final void onClosed(e0_2 webSocket, int code, String reason) {
                if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 34956,
                        new Class[]{e0_2.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The logged flag is true only for a socket that opened and was not canceled,
                // which is the same condition that picks the branch below.
                String msg = Analytics.formatText("%s,isErrorToClosed = %s,code = %d,reason = %s", WebSocketUploader.this.logTag, Boolean.valueOf(WebSocketUploader.this.opened && !WebSocketUploader.this.canceled), Integer.valueOf(code), reason);
                Analytics.logEvent("voice_evaluate_closed", WebSocketUploader.this.config, msg, System.currentTimeMillis());
                WebSocketUploader.this.connected = false;
                // Not opened or canceled goes straight to callback.onError(102) without
                // notifyError, so lastHeartbeatTime is not reset. An opened socket whose last
                // status isSuccessCode accepts gives 105; otherwise the last status itself becomes
                // the error code. Because end sets canceled, a server close after EOS takes the
                // 102 path.
                if (!WebSocketUploader.this.opened || WebSocketUploader.this.canceled) {
                    if (WebSocketUploader.this.callback != null) {
                        WebSocketUploader.this.callback.onError(102, msg);
                    }
                } else if (VoiceEngineUtils.isSuccessCode(WebSocketUploader.this.statusCode)) {
                    WebSocketUploader.reportError(WebSocketUploader.this, 105, msg);
                } else {
                    WebSocketUploader.reportError(WebSocketUploader.this, WebSocketUploader.this.statusCode, msg);
                }
                // Cleared only after the branch, since the branch reads opened.
                WebSocketUploader.this.opened = false;
            }

            @Override
            public final void onClosing(e0_2 webSocket, int code, String reason) {
                if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 34955,
                        new Class[]{e0_2.class, int.class, String.class}, void.class).isSupported) {
                    return;
                }
                String msg = Analytics.formatText("%s,isErrorToClosing = %s,code = %d,reason = %s", WebSocketUploader.this.logTag, Boolean.valueOf(WebSocketUploader.this.opened && !WebSocketUploader.this.canceled), Integer.valueOf(code), reason);
                Analytics.logEvent("voice_evaluate_closing", WebSocketUploader.this.config, msg, System.currentTimeMillis());
                WebSocketUploader.this.connected = false;
                // Failing the OkHttp socket with the marker text lets onFailure recognise and skip
                // it, so one closing is not reported twice.
                e0_2 socket = WebSocketUploader.this.webSocket;
                if (socket instanceof HttpWebSocket) {
                    // fail the OkHttp socket right away; onFailure ignores this marker message
                    ((HttpWebSocket) socket).fail(new Exception("zyb mWebSocket onClosing"), null);
                }
                // Same decision as onClosed with codes 103 and 101: direct onError when not opened
                // or canceled, 101 for a success status, otherwise the status itself.
                if (!WebSocketUploader.this.opened || WebSocketUploader.this.canceled) {
                    if (WebSocketUploader.this.callback != null) {
                        WebSocketUploader.this.callback.onError(103, msg);
                    }
                } else if (VoiceEngineUtils.isSuccessCode(WebSocketUploader.this.statusCode)) {
                    WebSocketUploader.reportError(WebSocketUploader.this, 101, msg);
                } else {
                    WebSocketUploader.reportError(WebSocketUploader.this, WebSocketUploader.this.statusCode, msg);
                }
                WebSocketUploader.this.opened = false;
                // Set to -1 so later isRealtime calls raise no timeout for a socket that is
                // closing.
                WebSocketUploader.this.lastHeartbeatTime = -1L;
            }

            @Override
            public final void onFailure(e0_2 webSocket, Throwable t, Response response) {
                String errInfo;
                // A patch result or the marker failure raised in onClosing ends the handler before
                // any state changes.
                if (PatchProxy.proxy(new Object[]{webSocket, t, response}, this, changeQuickRedirect, false, 34957,
                        new Class[]{e0_2.class, Throwable.class, Response.class}, void.class).isSupported
                        || t != null && "zyb mWebSocket onClosing".equals(t.getMessage())) {
                    return;
                }
                WebSocketUploader.this.connected = false;
                WebSocketUploader.this.opened = false;
                // Two patch points may supply the error text; only when neither does is it built
                // from the throwable and response here.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{WebSocketUploader.this, t, response}, null,
                        WebSocketUploader.changeQuickRedirect, true, 34951,
                        new Class[]{WebSocketUploader.class, Throwable.class, Response.class}, String.class);
                if (result.isSupported) {
                    errInfo = (String) result.result;
                } else {
                    PatchProxyResult result2 = PatchProxy.proxy(new Object[]{t, response}, WebSocketUploader.this,
                            WebSocketUploader.changeQuickRedirect, false, 34935,
                            new Class[]{Throwable.class, Response.class}, String.class);
                    if (result2.isSupported) {
                        errInfo = (String) result2.result;
                    } else {
                        String str = "";
                        try {
                            // The text includes response fields when a response exists, then the
                            // cause message and the full stack trace.
                            String throwException = Log.getStackTraceString(t);
                            if (response != null) {
                                str = "ws-responseCode = " + response.g0 + ",ws-responseMsg = " + response.h0
                                        + ",ws-CauseMessage = " + t.getMessage() + ",ws-StackTrace = " + throwException;
                            } else {
                                str = "ws-CauseMessage = " + t.getMessage() + ",ws-StackTrace = " + throwException;
                            }
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                            str = "";
                        }
                        errInfo = str;
                    }
                }
                String msg = Analytics.formatText("%s,%s", WebSocketUploader.this.logTag, errInfo);
                Analytics.logEvent("voice_evaluate_connect_fail", WebSocketUploader.this.config, msg, System.currentTimeMillis());
                // Every failure that reaches here is reported as 106, whatever the response held.
                WebSocketUploader.reportError(WebSocketUploader.this, 106, msg);
            }
        };
        // opened was cleared at the start of connect, so this call sends nothing and leaves queued
        // chunks for onOpen.
        flushPending();
        OkHttpClient client2 = this.client;
        BaseSocketListener listener3 = this.listener;
        CronetEngine engine;
        e0_2 socket;
        // use Cronet when the client asks for it and the engine is initialised, otherwise the OkHttp websocket
        if (client2.h0 && (engine = CronetEngineHolder.instance.engine) != null) {
            if (engine == null) {
                throw new RuntimeException("init cronet engine first!");
            }
            // The url and headers of the OkHttp request are reused to build the Cronet socket.
            HttpUrl httpUrl = request.a;
            Headers headers = request.c_3;
            if (httpUrl == null) {
                throw new RuntimeException("request url can't be null!");
            }
            try {
                new URL(httpUrl.h);
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
            URL url;
            try {
                url = new URL(httpUrl.h);
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
            String urlText = url.toString();
            CronetSocketCallback socketCallback = new CronetSocketCallback(request, listener3);
            // Each connect on this path creates a new single-thread executor for the Cronet
            // callbacks.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            String proxy = ProxyUtils.toProxyString(client2.f0);
            // An empty proxy string is turned into null before it reaches setRequestProxy.
            if (TextUtils.isEmpty(proxy)) {
                proxy = null;
            }
            if (TextUtils.isEmpty(urlText)) {
                throw new NullPointerException("websocket url is empty!");
            }
            String socketUrl = "";
            if (urlText.regionMatches(true, 0, "http:", 0, 5)) {
                socketUrl = "ws:" + urlText.substring(5);
            } else if (urlText.regionMatches(true, 0, "https:", 0, 6)) {
                socketUrl = "wss:" + urlText.substring(6);
            }
            // Connect, read and write timeouts are taken from the OkHttp client built above.
            WebSocketBuilder socketBuilder = engine.newWebSocketBuilder(socketUrl, socketCallback, executor)
                    .setConnectTimeout(client2.C0).setReadTimeout(client2.D0).setWriteTimeout(client2.E0)
                    .setRequestProxy(proxy, null, null);
            // Every header of the OkHttp request is copied onto the Cronet builder.
            for (int i = 0; i < headers.f(); i++) {
                socketBuilder.addHeader(headers.d(i), headers.h(i));
            }
            WebSocket cronetSocket = socketBuilder.build();
            // The wrapper is placed on the callback before start, and the same wrapper is later
            // stored in webSocket.
            u0_2 adapter = new u0_2(cronetSocket);
            socket = adapter;
            socketCallback.webSocket = adapter;
            cronetSocket.start();
        } else {
            // OkHttp path: a new HttpWebSocket gets its own Random and a client copied from the
            // one built above.
            HttpWebSocket realCall = new HttpWebSocket(request, listener3, new Random(), 0);
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder(client2);
            List<Protocol> protocols = HttpWebSocket.SUPPORTED_PROTOCOLS;
            List<Protocol> protocols2 = new ArrayList<>(protocols);
            // The supported protocols must include http/1.1 or h2_prior_knowledge,
            // h2_prior_knowledge must stand alone, and neither http/1.0 nor null may appear; a
            // list that breaks a rule makes connect throw IllegalArgumentException.
            if (protocols2.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols2.contains(Protocol.HTTP_1_1)) {
                if (!protocols2.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols2.size() <= 1) {
                    if (!protocols2.contains(Protocol.HTTP_1_0)) {
                        if (!protocols2.contains((Object) null)) {
                            // SPDY_3 is dropped from the copied list before it is set on the new
                            // client.
                            protocols2.remove(Protocol.SPDY_3);
                            builder2.e = Collections.unmodifiableList(protocols2);
                            OkHttpClient client3 = new OkHttpClient(builder2);
                            Request.Builder builder3 = realCall.originalRequest.a();
                            // The RFC 6455 upgrade handshake headers are added, with the key taken
                            // from the HttpWebSocket.
                            builder3.c.d("Upgrade", "websocket");
                            builder3.c.d("Connection", "Upgrade");
                            builder3.c.d("Sec-WebSocket-Key", realCall.key);
                            builder3.c.d("Sec-WebSocket-Version", "13");
                            Request request2 = builder3.a();
                            realCall.call = RealCall.c(client3, request2, true);
                            realCall.call.g0.clearTimeout();
                            // The call is handed an UpgradeCallback holding the socket and the
                            // upgrade request.
                            realCall.call.a(new UpgradeCallback(realCall, request2));
                        } else {
                            throw new IllegalArgumentException("protocols must not contain null");
                        }
                    } else {
                        throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols2);
                    }
                } else {
                    throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocols2);
                }
            } else {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols2);
            }
            socket = realCall;
        }
        // The socket is stored only after it has been started on either path.
        this.webSocket = socket;
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            // hot-fix hook of the callback's connect notification
            PatchProxy.proxy(new Object[0], uploadCallback, UploadCallback.changeQuickRedirect, false, 34918,
                    new Class[0], void.class);
        }
    }

    /**
     * Each chunk is queued as a non-final entry, so flushPending sends it as a binary frame.
     */
    @Override
    public final void writeAudio(byte[] chunk) {
        if (PatchProxy.proxy(new Object[]{chunk}, this, changeQuickRedirect, false, 34938, new Class[]{byte[].class},
                void.class).isSupported) {
            return;
        }
        enqueueData(chunk, false);
    }

    /**
     * Records the EOS time, queues EOS as the final chunk, and only then sets canceled, so the
     * marker is still sent while close events afterwards report 102 or 103.
     */
    @Override
    public final void end() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34940, new Class[0], void.class).isSupported) {
            return;
        }
        Analytics.logEvent("voice_evaluate_send_eos", this.config, this.logTag, System.currentTimeMillis());
        this.config.eosTime = System.currentTimeMillis();
        enqueueData("EOS".getBytes(UTF8_CHARSET), true);
        this.canceled = true;
    }

    /**
     * Same as cancel except that nothing is sent to VoiceStats; a missing socket is caught and
     * reported.
     */
    @Override
    public final void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34942, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            this.canceled = true;
            this.webSocket.a("webSocket is destroyed");
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Chunks added before onOpen simply accumulate; the flush after adding sends them at once when
     * the socket is already open.
     */
    public final void enqueueData(byte[] data, boolean isFinal) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isFinal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                34939, new Class[]{byte[].class, boolean.class}, void.class).isSupported) {
            return;
        }
        AudioChunk chunk = new AudioChunk();
        chunk.data = data;
        chunk.finalChunk = isFinal;
        synchronized (this.pendingQueue) {
            this.pendingQueue.add(chunk);
        }
        flushPending();
    }

    /**
     * Used by connect for engine types other than 1; a patch may replace the result.
     */
    public JSONObject createUploadParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34932, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return RequestJson.buildParamsJson(this.config);
    }

    /**
     * Used by connect for engine type 1; a patch may replace the result.
     */
    public JSONObject createHeaderParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34933, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return RequestJson.buildBasicJson(this.config);
    }

    /**
     * Always returns false unless a patched result exists; its work is raising timeouts. With the
     * last heartbeat at 10000 ms and now at 15200 ms, the 5200 ms gap reaches 5000 and reports
     * 108; a value still at 0 reports 107. Either error goes through notifyError, which sets -1
     * when a callback exists, so the next call raises nothing.
     */
    @Override
    public final boolean isRealtime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34944, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.lastHeartbeatTime == 0L) {
            String msg = this.logTag + ",ws preHeartbeatTime equal 0";
            Analytics.logEvent("voice_evaluate_receive_first_timeout", this.config, msg, System.currentTimeMillis());
            notifyError(107, msg);
        } else if (this.lastHeartbeatTime > 0L && System.currentTimeMillis() - this.lastHeartbeatTime >= 5000L) {
            String msg2 = this.logTag + ",ws preHeartbeatTime more than 5000";
            Analytics.logEvent("voice_evaluate_receive_timeout", this.config, msg2, System.currentTimeMillis());
            notifyError(108, msg2);
        }
        return false;
    }

    /**
     * lastHeartbeatTime becomes -1 only when a callback exists, so without one isRealtime can
     * report the same timeout again.
     */
    public final void notifyError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 34945,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (this.callback != null) {
            this.lastHeartbeatTime = -1L;
            this.callback.onError(code, msg);
        }
    }

    /**
     * Drains the queue in FIFO order while holding its lock and only while opened is true.
     * sentBytes grows by each chunk's length before sending; a final chunk goes out as a text
     * frame, so EOS arrives as the text "EOS", and other chunks as binary frames. An exception
     * ends the loop: the chunk already removed is not requeued and later chunks stay queued.
     */
    public final void flushPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34937, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this.pendingQueue) {
        try {
            if (this.opened) {
                while (this.pendingQueue.size() > 0) {
                    AudioChunk chunk = this.pendingQueue.remove(0);
                    byte[] data = chunk.data;
                    this.config.sentBytes += (long) data.length;
                    if (chunk.finalChunk) {
                        this.webSocket.send(new String(data, UTF8_CHARSET));
                    } else {
                        this.webSocket.send(ByteString.of(data, 0, data.length));
                    }
                    if (this.callback != null) {
                        this.callback.onSendData();
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        }
    }

    /**
     * Two patch points may take over before the text is parsed into a RespResult; parse errors are
     * reported and otherwise ignored.
     */
    public static void handleResponse(WebSocketUploader uploader, String responseTxt) {
        if (PatchProxy.proxy(new Object[]{uploader, responseTxt}, null, changeQuickRedirect, true, 34949,
                new Class[]{WebSocketUploader.class, String.class}, void.class).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{responseTxt}, uploader, changeQuickRedirect, false, 34946,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!StringUtils.isEmpty(responseTxt)) {
            try {
                RespResult result = JsonCodec.getInstance().fromJson(responseTxt, RespResult.class);
                if (result != null) {
                    // in streaming mode every non-final result counts as a heartbeat
                    if (uploader.config.options.streamResult) {
                        if (result.is_final == 0) {
                            uploader.lastHeartbeatTime = System.currentTimeMillis();
                        }
                    } else if ("HEARTBEAT".equals(result.type)) {
                        uploader.lastHeartbeatTime = System.currentTimeMillis();
                    }
                    // Every parsed message updates statusCode, heartbeat or not, so the close
                    // handlers see the status of the last message.
                    uploader.statusCode = result.status;
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Static entry used by the inner listener; it only forwards to notifyError after its own patch
     * check.
     */
    public static void reportError(WebSocketUploader uploader, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{uploader, new Integer(code), msg}, null, changeQuickRedirect, true, 34950,
                new Class[]{WebSocketUploader.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        uploader.notifyError(code, msg);
    }
}
