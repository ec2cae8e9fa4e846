/*
 * Abstract list base whose size() and remove(int) are final and forward to computeSize() and
 * removeAt(int), so subclasses implement those two instead.
 */
package app.collections;

import app.marker.ExtendedMarker;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList<E>
extends AbstractList<E>
implements List<E>,
ExtendedMarker {
    public abstract int computeSize();

    public abstract E removeAt(int n);

    @Override
    public final int size() {
        return this.computeSize();
    }

    @Override
    public final E remove(int n) {
        return this.removeAt(n);
    }
}
