/*
 * Gives WebSocket event hooks with empty bodies, so subclasses override only the events they need.
 * Because the class is abstract, it leaves onSuccess and onFailure from ResultCallback to its
 * subclasses.
 */
package app.callback2;

import okio.ByteString;

import zyb.okhttp3.Response;
import zyb.okhttp3.WebSocket;

public abstract class BaseSocketListener implements ResultCallback {
    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onMessage(WebSocket webSocket, String text) {
    }

    public void onMessageBytes(WebSocket webSocket, ByteString bytes) {
    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
    }

    public void onFailureResponse(WebSocket webSocket, Throwable t, Response response) {
    }
}
