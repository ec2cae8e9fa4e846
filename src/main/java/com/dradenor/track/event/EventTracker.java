package com.dradenor.track.event;

import analytics.Analytics;

/**
 * One statistics event that a page reports piece by piece: {@link #record} sends a key with its
 * value (a question's id and its scroll state), {@link #mark} a point the user reached (a page).
 */
public final class EventTracker {
    private final String event;

    private EventTracker(String event) {
        this.event = event;
    }

    public static EventTracker of(String event) {
        return new EventTracker(event);
    }

    public void record(String key, String value) {
        Analytics.logEvent(event, key, value);
    }

    public void mark(String label) {
        Analytics.logEvent(event, "mark", label);
    }
}
