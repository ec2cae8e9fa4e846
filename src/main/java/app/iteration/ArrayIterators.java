package app.iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterators over plain arrays.
 */
public final class ArrayIterators {
    private ArrayIterators() {
    }

    /**
     * A new iterator over the array from its first element; it reads the array as it goes, so later
     * writes to the array show, and it does not support remove().
     */
    public static <T> Iterator<T> iteratorOf(final T[] array) {
        return new Iterator<T>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < array.length;
            }

            @Override
            public T next() {
                if (index >= array.length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return array[index++];
            }
        };
    }
}
