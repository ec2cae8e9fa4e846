/*
 * Wraps an object array as an ElementSequence. Each iterator() call asks ArrayIterators for a
 * fresh iterator over the same stored array.
 */
package app.collections;

import app.iteration.ArrayIterators;
import app.sequence.ElementSequence;

import java.util.Iterator;

public final class ArrayAsIterable
implements ElementSequence<Object> {
    public final Object[] array;

    public ArrayAsIterable(Object[] objectArray) {
        this.array = objectArray;
    }

    @Override
    public final Iterator<Object> iterator() {
        return ArrayIterators.iteratorOf(this.array);
    }
}
