// Stand-in for RealWebSocket of the app's fork of OkHttp (zyb.okhttp3, not served), under the name
// ws.HttpWebSocket that the app's code gives it. The caller makes the upgrade call itself (key, call, an
// UpgradeCallback); connect hands the socket to the served OkHttp's web socket, which does the upgrade, the
// frames, pings and the close handshake, and whose events go on to the listener with this socket. fail(e,
// response) ends the socket at once: the listener hears onFailure once and nothing after it, as in OkHttp.
package ws;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

import socket.BaseSocketListener;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Protocol;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.e0_2;

public final class HttpWebSocket implements e0_2 {
    /** Web sockets run over HTTP/1.1 only. */
    public static final List<Protocol> SUPPORTED_PROTOCOLS = Collections.singletonList(Protocol.HTTP_1_1);

    public final Request originalRequest;
    public final BaseSocketListener listener;
    /** The Sec-WebSocket-Key of the upgrade request: 16 random bytes in base64. */
    public final String key;
    public RealCall call;

    /** The served socket; the same object is handed to onOpen and returned by newWebSocket. */
    private volatile okhttp3.WebSocket real;
    private final AtomicBoolean failed = new AtomicBoolean();

    public HttpWebSocket(Request request, BaseSocketListener listener, Random random, long pingIntervalMillis) {
        this.originalRequest = request;
        this.listener = listener;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        this.key = ByteString.of(nonce).base64();
    }

    /** Opens the socket for this upgrade request on the served client. */
    void connect(OkHttpClient client, Request upgradeRequest) {
        final HttpWebSocket socket = this;
        okhttp3.WebSocket opened = client.real.newWebSocket(upgradeRequest.real, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                // Kept before the listener hears of it, so what it sends at once goes out.
                real = webSocket;
                if (!failed.get()) {
                    listener.onOpen(socket, Response.carry(response));
                }
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                if (!failed.get()) {
                    listener.onTextMessage(socket, text);
                }
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                if (!failed.get()) {
                    listener.onBinaryMessage(socket, bytes);
                }
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                if (!failed.get()) {
                    listener.onClosing(socket, code, reason);
                }
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                if (!failed.get()) {
                    listener.onClosed(socket, code, reason);
                }
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                if (failed.compareAndSet(false, true)) {
                    listener.onFailure(socket, t, response == null ? null : Response.carry(response));
                }
            }
        });
        real = opened;
    }

    /** Ends the socket with this failure and tells the listener, once; later events are not passed on. */
    public void fail(Exception e, Response response) {
        if (!failed.compareAndSet(false, true)) {
            return;
        }
        okhttp3.WebSocket socket = real;
        if (socket != null) {
            socket.cancel();
        }
        listener.onFailure(this, e, response);
    }

    @Override
    public boolean send(String text) {
        okhttp3.WebSocket socket = real;
        return socket != null && socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        okhttp3.WebSocket socket = real;
        return socket != null && socket.send(bytes);
    }

    @Override
    public void a(String reason) {
        okhttp3.WebSocket socket = real;
        if (socket != null) {
            socket.close(1000, reason);
        }
    }
}
