/*
 * Immutable pairing of a string key with a long timestamp, both fixed at construction.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;

public final class VersionedKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String key;
    public final long timestamp;

    public VersionedKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
