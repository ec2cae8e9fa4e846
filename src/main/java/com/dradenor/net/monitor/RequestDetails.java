package com.dradenor.net.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of one finished request (its "url" and the other fields the transport records), as handed to the
 * callback set on {@link RequestMonitor}; printed as its map of fields.
 */
public final class RequestDetails {

    private final Map<String, String> details;

    public RequestDetails(Map<String, String> details) {
        this.details = new HashMap<>(details);
    }

    /** The value recorded under key, or null when the request has none. */
    public String get(String key) {
        return details.get(key);
    }

    @Override
    public String toString() {
        return details.toString();
    }
}
