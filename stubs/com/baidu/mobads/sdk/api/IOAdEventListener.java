package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's event listener (ad service, not served).
 */
public interface IOAdEventListener {
    void run(IOAdEvent event);
}
