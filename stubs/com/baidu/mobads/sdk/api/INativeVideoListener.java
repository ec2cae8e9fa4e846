package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's video listener (ad service, not served).
 */
public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
