/*
 * Process-wide string cache whose entries expire after a fixed lifetime. Expired entries are
 * removed lazily, only when get reads them.
 */
package device.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class TimedStringCache {
    public static final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

    public static final class CacheEntry {
        public long timestamp;
        public long ttl;
        public String value;
    }

    public static String get(String key) {
        ConcurrentHashMap<String, CacheEntry> map = cache;
        if (map == null) {
            return null;
        }
        CacheEntry cacheEntry = map.get(key);
        if (cacheEntry == null) {
            return null;
        }
        // A hit needs an age strictly below ttl. With ttl 86400000 and an entry stamped at time t,
        // a read at t+86399999 returns the value, while a read at t+86400000 removes it and
        // returns null.
        if (System.currentTimeMillis() - cacheEntry.timestamp < cacheEntry.ttl && cacheEntry.value != null) {
            return cacheEntry.value;
        }
        map.remove(key);
        return null;
    }

    public static void put(String key, String value) {
        if (value == null) {
            value = "";
        }
        // An existing entry object is updated in place rather than replaced, so the put also
        // refreshes its timestamp.
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
        }
        entry.value = value;
        // entries expire after one day
        entry.ttl = 86400000L;
        entry.timestamp = System.currentTimeMillis();
        cache.put(key, entry);
    }
}
