package com.syronix.net;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp clients of the hybrid container: one per pair of timeouts, all sharing one
 * connection pool and dispatcher.
 */
public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final OkHttpClient baseClient = new OkHttpClient();
    private final ConcurrentHashMap<String, OkHttpClient> clients = new ConcurrentHashMap<>();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param connectTimeout seconds
     * @param readTimeout    seconds
     */
    public OkHttpClient getClient(int connectTimeout, int readTimeout) {
        String key = connectTimeout + "/" + readTimeout;
        OkHttpClient client = clients.get(key);
        if (client == null) {
            client = baseClient.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();
            OkHttpClient previous = clients.putIfAbsent(key, client);
            if (previous != null) {
                client = previous;
            }
        }
        return client;
    }
}
