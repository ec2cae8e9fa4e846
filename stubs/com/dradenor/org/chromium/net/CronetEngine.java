// Stand-in for CronetEngine of the app's fork of Chromium's Cronet network stack (com.dradenor.org.chromium.net,
// not served; its native library is not rebuilt). The Builder takes the settings that app.network.CronetEngineHolder
// gives it, but build() has no native engine to load and throws, as Cronet does when its library is missing; the
// holder catches that and runs without an engine, so no request, DoH setting, DNS lookup or web socket goes
// through Cronet.
package com.dradenor.org.chromium.net;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class CronetEngine {

    /** Adds a header that every DNS-over-HTTPS request carries. */
    public abstract void addDohHeader(String name, String value);

    /** The DNS-over-HTTPS settings: app version, channel, the server addresses (';' between them) and the default host. */
    public abstract void setDohConfigs(String appVersion, String appChannel, String serverIps, String defaultHost);

    /** A lookup of one host whose result goes to the callback on the executor. */
    public abstract DnsResolver newDnsResolver(String host, com.dradenor.org.chromium.net.DnsResolver.DnsCallback callback, Executor executor);

    /** A web socket to the ws: or wss: URL whose events go to the callback on the executor. */
    public abstract WebSocketBuilder newWebSocketBuilder(String url, WebSocket.Callback callback, Executor executor);

    /** One host lookup made by {@link #newDnsResolver}. */
    public abstract static class DnsResolver {
        /** The record kinds that a lookup asks for. */
        public enum QueryType { QueryType_Any }

        /** Whether the lookup leaves out the app's own DNS rules. */
        public abstract void setSkipZybDnsRules(boolean skip);

        /** Starts the lookup for IPv4 addresses only. */
        public abstract void resolveIPv4();
    }

    public static class Builder {
        /** The HTTP cache mode of Cronet's API that keeps no cache. */
        public static final int HTTP_CACHE_DISABLED = 0;

        public Builder(Context context) {
        }

        public Builder enableBrotli(boolean enable) {
            return this;
        }

        public Builder enableHttp2(boolean enable) {
            return this;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            return this;
        }

        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public Builder enableNetworkQualityEstimator(boolean enable) {
            return this;
        }

        public CronetEngine build() {
            throw new UnsupportedOperationException("Cronet's native library is not in this build");
        }
    }
}
