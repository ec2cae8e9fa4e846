package com.dradenor.net.monitor;

/**
 * Holds the app's callback for finished requests, with the key and value it is set with; the request transport
 * that tells it of results is the Cronet fork's (not here), so nothing calls it back on this machine.
 */
public final class RequestMonitor {

    private static final RequestMonitor INSTANCE = new RequestMonitor();

    /** Told of each finished request: whether it succeeded, and its details. */
    public interface RequestCallback {
        void onResult(boolean success, RequestDetails details);
    }

    public volatile String key;
    public volatile String value;
    public volatile RequestCallback callback;

    private RequestMonitor() {
    }

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public void setRequestCallback(String key, String value, RequestCallback callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }
}
