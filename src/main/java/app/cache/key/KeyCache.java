/*
 * Holds one thread-safe map in a static field, with untyped keys and values shared across the
 * process.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
