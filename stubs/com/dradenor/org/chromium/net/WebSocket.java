// Stand-in for the web socket of the app's fork of Chromium's Cronet network stack (com.dradenor.org.chromium.net,
// not served): one socket made by a WebSocketBuilder, started with start(), and the Callback its events go to.
// No Cronet engine is built here (see CronetEngine), so no such socket is ever made; the app's web sockets run on
// the served OkHttp (ws.HttpWebSocket).
package com.dradenor.org.chromium.net;

public abstract class WebSocket {

    /** Connects; the callback hears of the outcome on the builder's executor. */
    public abstract void start();

    public abstract void sendText(String text);

    public abstract void sendBinary(byte[] data);

    /** Starts the close handshake with this code and reason. */
    public abstract void close(int code, String reason);

    /** Told of a socket's events. */
    public interface Callback {
        /** The upgrade succeeded with this HTTP status, status text and protocol. */
        void onOpen(WebSocket socket, int httpStatusCode, String httpStatusText, String negotiatedProtocol);

        void onTextMessage(WebSocket socket, String text);

        void onBinaryMessage(WebSocket socket, byte[] data);

        /** The peer started the close handshake. */
        void onClosing(WebSocket socket, int code, String reason);

        void onClosed(WebSocket socket, int code, String reason);

        void onFailed(WebSocket socket, CronetException error);
    }
}
