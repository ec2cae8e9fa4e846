package com.dradenor.base;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of observers, each at most once, in the order added. Iterating sees the observers of the
 * moment it began, so an observer may add or remove observers while being notified.
 */
public class ObserverList<T> implements Iterable<T> {

    private final CopyOnWriteArrayList<T> observers = new CopyOnWriteArrayList<T>();

    /** Adds the observer; false when it is null or already there. */
    public boolean addObserver(T observer) {
        return observer != null && observers.addIfAbsent(observer);
    }

    /** Removes the observer; false when it wasn't there. */
    public boolean removeObserver(T observer) {
        return observers.remove(observer);
    }

    public int size() {
        return observers.size();
    }

    public boolean isEmpty() {
        return observers.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return observers.iterator();
    }
}
