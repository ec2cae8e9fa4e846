// Stand-in for the adapter (obfuscated name u0_2, filed by the app's code under com.baidu.cyberplayer.sdk) of the
// app's fork of OkHttp (zyb.okhttp3, not served) that makes a web socket of the fork's Cronet
// (com.dradenor.org.chromium.net.WebSocket) into the fork's zyb.okhttp3 web socket (e0_2). No Cronet engine is
// built here, so voice.upload.WebSocketUploader never takes this path.
package com.baidu.cyberplayer.sdk;

import com.dradenor.org.chromium.net.WebSocket;

import okio.ByteString;

import zyb.okhttp3.e0_2;

public final class u0_2 implements e0_2 {
    public final WebSocket webSocket;

    public u0_2(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public boolean send(String text) {
        webSocket.sendText(text);
        return true;
    }

    @Override
    public boolean send(ByteString bytes) {
        webSocket.sendBinary(bytes.toByteArray());
        return true;
    }

    @Override
    public void a(String reason) {
        webSocket.close(1000, reason);
    }
}
