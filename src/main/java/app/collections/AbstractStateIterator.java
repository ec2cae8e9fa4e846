/*
 * Lazy iterator base: hasNext() and next() call the subclass's computeNext() only when no value is
 * waiting. computeNext must either store nextValue and set state 1, or set state 2 at the end. The
 * iterator is read-only, so remove() always throws.
 */
package app.collections;

import app.marker.BaseMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractStateIterator<T>
implements Iterator<T>,
BaseMarker {
    // 0 未就绪，1 已就绪，2 已结束，3 失败
    public int state;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
                }
                return false;
            }
            return true;
        }
        // State 3 is set first, so a computeNext that throws or sets no state leaves the iterator
        // failed, and later hasNext calls throw.
        this.state = 3;
        this.computeNext();
        return this.state == 1;
    }

    @Override
    public final T next() {
        int state = this.state;
        if (state == 1) {
            // Handing out the value resets the state to 0, so the next call computes a fresh one.
            this.state = 0;
            return this.nextValue;
        }
        // In the ended state computeNext is not called again and NoSuchElementException is thrown
        // at once.
        if (state != 2) {
            this.state = 3;
            this.computeNext();
            if (this.state == 1) {
                this.state = 0;
                return this.nextValue;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
