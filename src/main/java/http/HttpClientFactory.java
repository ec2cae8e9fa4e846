package http;

import app.interceptor.InterceptorRegistry;

import zyb.okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client. Each caller takes a builder copied from it, changes its own copy and builds its
 * own client, so the clients share the connection pool and dispatcher of the shared one.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static final class ClientFactory {
        private static OkHttpClient shared;

        private ClientFactory() {
        }

        /** The shared client, built on first use. */
        public static synchronized OkHttpClient shared() {
            if (shared == null) {
                shared = new OkHttpClient();
            }
            return shared;
        }

        /**
         * A new builder with the shared client's settings and the interceptors of the providers registered so far
         * (app.interceptor.InterceptorRegistry, e.g. the CDN host switch's).
         */
        public static OkHttpClient.Builder newBuilder() {
            OkHttpClient.Builder builder = shared().newBuilder();
            InterceptorRegistry.INSTANCE.addTo(builder);
            return builder;
        }
    }
}
