/*
 * Abstract set base whose final size() returns computeSize(), which each subclass must implement
 * in place of size().
 */
package app.collections;

import app.marker.BaseMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet<E>
extends AbstractSet<E>
implements Set<E>,
BaseMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return this.computeSize();
    }
}
