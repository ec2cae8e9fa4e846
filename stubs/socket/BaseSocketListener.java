// Stand-in for WebSocketListener of the app's fork of OkHttp (zyb.okhttp3, not served), under the name
// socket.BaseSocketListener that the app's code gives it: told of a web socket's events (the upgrade response on
// open, text and binary messages, the peer's close, the end of the close, and failure with the response, if any).
// Every event does nothing unless overridden. ws.HttpWebSocket calls it from the served OkHttp's listener.
package socket;

import okio.ByteString;

import zyb.okhttp3.Response;
import zyb.okhttp3.e0_2;

public abstract class BaseSocketListener {

    public void onOpen(e0_2 webSocket, Response response) {
    }

    public void onTextMessage(e0_2 webSocket, String text) {
    }

    public void onBinaryMessage(e0_2 webSocket, ByteString bytes) {
    }

    public void onClosing(e0_2 webSocket, int code, String reason) {
    }

    public void onClosed(e0_2 webSocket, int code, String reason) {
    }

    public void onFailure(e0_2 webSocket, Throwable t, Response response) {
    }
}
