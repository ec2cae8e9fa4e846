/*
 * A cache key that pairs an int size with another Resource key. Two PairKeys are equal only when
 * both the size and the inner key match. The digest is the inner key's bytes followed by the size
 * as four bytes.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import imageutil.AppConstants;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import imagecache.Resource;

public final class PairKey implements Resource {
    public final int size;
    public final Resource key;

    public PairKey(int size, Resource resource) {
        this.size = size;
        this.key = resource;
    }

    @Override // imagecache.Resource
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // ByteBuffer is big-endian by default, so a size of 256 adds the bytes 00 00 01 00 after
        // the inner key's bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.size).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PairKey) {
            PairKey other = (PairKey) obj;
            return this.size == other.size && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields go into the hash, as they do into equals.
        return AppConstants.combineHash(this.size, this.key);
    }
}
