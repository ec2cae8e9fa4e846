package com.dradenor.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of observers, kept on one thread. Observers may be added or removed while the list is being iterated:
 * one removed during an iteration is not visited any more, one added during it is first visited by the next
 * iteration. An observer stands in the list once.
 */
public class ObserverList<E> implements Iterable<E> {
    private final List<E> observers = new ArrayList<>();
    private int iterationDepth;
    private int count;
    private boolean needsCompact;

    /** Adds the observer; false when it is null or already in the list. */
    public boolean addObserver(E observer) {
        if (observer == null || observers.contains(observer)) {
            return false;
        }
        observers.add(observer);
        count++;
        return true;
    }

    /** Removes the observer; false when it was not in the list. */
    public boolean removeObserver(E observer) {
        if (observer == null) {
            return false;
        }
        int index = observers.indexOf(observer);
        if (index == -1) {
            return false;
        }
        if (iterationDepth == 0) {
            observers.remove(index);
        } else {
            observers.set(index, null);
            needsCompact = true;
        }
        count--;
        return true;
    }

    public boolean hasObserver(E observer) {
        return observer != null && observers.contains(observer);
    }

    public void clear() {
        count = 0;
        if (iterationDepth == 0) {
            observers.clear();
            return;
        }
        for (int i = 0; i < observers.size(); i++) {
            observers.set(i, null);
        }
        needsCompact = true;
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new ObserverIterator();
    }

    private void endIteration() {
        iterationDepth--;
        if (iterationDepth == 0 && needsCompact) {
            needsCompact = false;
            for (int i = observers.size() - 1; i >= 0; i--) {
                if (observers.get(i) == null) {
                    observers.remove(i);
                }
            }
        }
    }

    private final class ObserverIterator implements Iterator<E> {
        private final int end;
        private int index;
        private boolean done;

        ObserverIterator() {
            iterationDepth++;
            end = observers.size();
        }

        @Override
        public boolean hasNext() {
            while (index < end && observers.get(index) == null) {
                index++;
            }
            if (index < end) {
                return true;
            }
            if (!done) {
                done = true;
                endIteration();
            }
            return false;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return observers.get(index++);
        }
    }
}
