package logger;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list of callbacks that may be cleared while it is being iterated: a clear during iteration
 * only nulls the entries and sets needsCompact; iteration skips nulled entries, and the list drops
 * them once no iteration is running.
 */
public final class CallbackList<E> implements Iterable<E> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ArrayList<E> items = new ArrayList<>();
    public int count;
    public int iterationDepth;
    public boolean needsCompact;

    /** Adds the callback unless it is null or already in the list. */
    public boolean add(E callback) {
        if (callback == null || items.contains(callback)) {
            return false;
        }
        items.add(callback);
        count++;
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return new CallbackIterator();
    }

    private void compact() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
            }
        }
        needsCompact = false;
    }

    private final class CallbackIterator implements Iterator<E> {
        private final int size = items.size();
        private int index;
        private boolean finished;

        CallbackIterator() {
            iterationDepth++;
        }

        @Override
        public boolean hasNext() {
            int i = index;
            while (i < size && items.get(i) == null) {
                i++;
            }
            if (i < size) {
                return true;
            }
            finish();
            return false;
        }

        @Override
        public E next() {
            while (index < size && items.get(index) == null) {
                index++;
            }
            if (index < size) {
                return items.get(index++);
            }
            finish();
            throw new NoSuchElementException();
        }

        private void finish() {
            if (!finished) {
                finished = true;
                iterationDepth--;
                if (iterationDepth == 0 && needsCompact) {
                    compact();
                }
            }
        }
    }
}
