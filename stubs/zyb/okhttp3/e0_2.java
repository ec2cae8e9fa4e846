// Stand-in for WebSocket under its obfuscated name e0_2 in the app's fork of OkHttp (zyb.okhttp3, not served):
// a web socket's sending side, as ws.HttpWebSocket (on the served OkHttp) and the Cronet adapter
// com.baidu.cyberplayer.sdk.u0_2 give it. send queues a text or binary message (false once the socket is
// closing or failed); a(reason) starts a normal close (code 1000) with that reason.
package zyb.okhttp3;

import okio.ByteString;

public interface e0_2 {
    boolean send(String text);

    boolean send(ByteString bytes);

    void a(String reason);
}
