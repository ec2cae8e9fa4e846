package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK's engine handle (not served; the engine is native): commands go
 * in through send, events come back to the registered listeners.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
