package com.dradenor.doraemon.tracker;

/**
 * The tracker's requests to its server: app.stats2.StatResponseCallback hands each reply it
 * receives on to a {@link ResponseCallback} (ConfigCenterConnector's connect request gives it
 * ConnectCallback).
 */
public final class TrackerClient {

    /** Receives the reply of one tracker request. */
    public interface ResponseCallback<T> {
        void onResponse(T response);
    }
}
