package com.syronix.router;

/**
 * The router's free-space rule: offline resources are downloaded only while the internal storage
 * has at least 400 MB free.
 */
public final class DrawHelper {
    private DrawHelper() {
    }

    /** True when the given free space (MB) is enough for resource downloads. */
    public static boolean hasEnoughFreeSpace(long freeMB) {
        return freeMB >= 400;
    }
}
