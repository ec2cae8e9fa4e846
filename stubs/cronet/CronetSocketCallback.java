// Stand-in for the Cronet web socket callback of the app's fork of OkHttp (zyb.okhttp3, not served), under the
// name cronet.CronetSocketCallback that the app's code gives it: passes a Cronet web socket's events on to the
// fork's listener with the adapted socket (webSocket, set by the caller once the adapter is made); the upgrade
// answer goes on as a response to the request. No Cronet engine is built here, so nothing calls it.
package cronet;

import com.dradenor.org.chromium.net.CronetException;
import com.dradenor.org.chromium.net.WebSocket;

import okio.ByteString;

import socket.BaseSocketListener;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.e0_2;

public final class CronetSocketCallback implements WebSocket.Callback {
    public final Request request;
    public final BaseSocketListener listener;
    public volatile e0_2 webSocket;

    public CronetSocketCallback(Request request, BaseSocketListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onOpen(WebSocket socket, int httpStatusCode, String httpStatusText, String negotiatedProtocol) {
        okhttp3.Response response = new okhttp3.Response.Builder()
                .request(request.real)
                .protocol(okhttp3.Protocol.HTTP_1_1)
                .code(httpStatusCode)
                .message(httpStatusText == null ? "" : httpStatusText)
                .build();
        listener.onOpen(webSocket, Response.carry(response));
    }

    @Override
    public void onTextMessage(WebSocket socket, String text) {
        listener.onTextMessage(webSocket, text);
    }

    @Override
    public void onBinaryMessage(WebSocket socket, byte[] data) {
        listener.onBinaryMessage(webSocket, ByteString.of(data));
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        listener.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        listener.onClosed(webSocket, code, reason);
    }

    @Override
    public void onFailed(WebSocket socket, CronetException error) {
        listener.onFailure(webSocket, error, null);
    }
}
