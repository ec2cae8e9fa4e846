/*
 * Wraps an object array as a plain Iterable. Each iterator() call hands the stored array reference
 * to ArrayIterators.
 */
package app.collections;

import app.iteration.ArrayIterators;
import app.marker.BaseMarker;

import java.util.Iterator;

public final class ArrayIterable
implements Iterable<Object>,
BaseMarker {
    public final Object[] array;

    public ArrayIterable(Object[] objectArray) {
        this.array = objectArray;
    }

    @Override
    public final Iterator<Object> iterator() {
        return ArrayIterators.iteratorOf(this.array);
    }
}
