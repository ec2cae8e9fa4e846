package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK's event listener (the SDK, a native speech engine, is not
 * served): one event of the engine, its name ("asr.begin", "asr.partial", "asr.finish",
 * "asr.exit"...), its JSON parameters and any data bytes.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
