/*
 * Shared, process-wide LRU cache of compositions keyed by string, reached through the static
 * instance.
 */
package animation.model;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import animation.composition.Composition;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CompositionCache {
    public static final CompositionCache instance = new CompositionCache();
    /**
     * The cache is not subclassed, so each entry counts as one and 10,485,760 is a limit on
     * entries.
     */
    public final LruCache<String, Composition> cache = new LruCache<>(10_485_760);

    @VisibleForTesting
    public CompositionCache() {
    }
}
