/*
 * Gives a callback a timestamp; implementations here return their construction time.
 */
package com.lorradex.mainthread;

public interface TimestampedCallback {
    long getTimestamp();
}
