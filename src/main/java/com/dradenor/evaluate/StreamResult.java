package com.dradenor.evaluate;

/**
 * One partial result that the evaluation server streams while the recording goes on: the raw
 * message as received.
 */
public class StreamResult {

    private final String rawMsg;

    public StreamResult(String rawMsg) {
        this.rawMsg = rawMsg;
    }

    public String getRawMsg() {
        return rawMsg;
    }
}
