// Stand-in for the web socket builder of the app's fork of Chromium's Cronet network stack
// (com.dradenor.org.chromium.net, not served), as voice.upload.WebSocketUploader sets it up: timeouts in ms, the
// proxy ("host:port", with user and password), headers of the upgrade request. CronetEngine makes it; no engine
// is built here (see CronetEngine), so none is ever made.
package com.dradenor.org.chromium.net;

public abstract class WebSocketBuilder {

    public abstract WebSocketBuilder setConnectTimeout(int timeoutMs);

    public abstract WebSocketBuilder setReadTimeout(int timeoutMs);

    public abstract WebSocketBuilder setWriteTimeout(int timeoutMs);

    /** The proxy to go through (null for none), with its user name and password (null for none). */
    public abstract WebSocketBuilder setRequestProxy(String proxy, String user, String password);

    public abstract WebSocketBuilder addHeader(String name, String value);

    public abstract WebSocket build();
}
