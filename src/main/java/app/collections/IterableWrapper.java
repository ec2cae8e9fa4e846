/*
 * Adapts any Iterable to ElementSequence. Each iterator() call simply returns the wrapped
 * Iterable's own iterator.
 */
package app.collections;

import app.sequence.ElementSequence;

import java.util.Iterator;

public final class IterableWrapper
implements ElementSequence<Object> {
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterable.iterator();
    }
}
