package com.dradenor.nlog.core;

/**
 * The type an event is sent with: the hit types of a "send" command (an app view, an automatic
 * hit, a timing) and a state event.
 */
public enum EventType {
    APP_VIEW("appview"),
    AUTO("auto"),
    TIMING("timing"),
    STATE("state");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    /** The name the tracker's hit carries. */
    public String value() {
        return value;
    }
}
