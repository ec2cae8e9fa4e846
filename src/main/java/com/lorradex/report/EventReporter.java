/*
 * A single-method sink that reports an event name together with a message string.
 */
package com.lorradex.report;

public interface EventReporter {
    void report(String event, String message);
}
