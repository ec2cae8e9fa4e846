/*
 * A shared Resource that writes nothing into a digest, so it adds no bytes to any cache key it
 * takes part in. toString returns a fixed name; use INSTANCE instead of new instances.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import imagecache.Resource;

public final class EmptySignature implements Resource {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override // imagecache.Resource
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
