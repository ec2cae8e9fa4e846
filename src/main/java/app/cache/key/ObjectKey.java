/*
 * A cache key that wraps any non-null object. Equality and hashCode delegate to that object, and
 * the digest is its toString encoded in Resource.CHARSET.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import imageutil.CancelDispatcher;

import java.security.MessageDigest;

import imagecache.Resource;

public final class ObjectKey implements Resource {
    public final Object object;

    public ObjectKey(@NonNull Object obj) {
        // Null is rejected at construction, so the other methods never check for it.
        CancelDispatcher.checkNotNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override // imagecache.Resource
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Objects whose toString text matches give the same digest even when equals tells them
        // apart.
        messageDigest.update(this.object.toString().getBytes(Resource.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
