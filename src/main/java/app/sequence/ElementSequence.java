package app.sequence;

import java.util.Iterator;

/**
 * A sequence of elements that can be walked again: each iterator() call starts a new walk.
 */
public interface ElementSequence<T> {
    Iterator<T> iterator();
}
