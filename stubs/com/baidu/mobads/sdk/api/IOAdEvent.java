package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's event (ad service, not served): a type and a message.
 */
public interface IOAdEvent {
    String getType();

    String getMessage();
}
