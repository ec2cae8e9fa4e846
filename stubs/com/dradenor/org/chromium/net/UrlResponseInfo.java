// Stand-in for UrlResponseInfo of the app's fork of Chromium's Cronet network stack
// (com.dradenor.org.chromium.net, not served): the parts of a response that app.network reports.
package com.dradenor.org.chromium.net;

public abstract class UrlResponseInfo {
    public abstract int getHttpStatusCode();

    /** The proxy the response came through ("host:port"), or empty. */
    public abstract String getProxyServer();

    public abstract String getNegotiatedProtocol();
}
