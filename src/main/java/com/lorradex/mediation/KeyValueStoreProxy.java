/*
 * Forwards KeyValueStore reads and writes to either a direct KeyValueStore or a Function fed a
 * SparseArray, with an op code in slot 0 and the key and value after it. The codes are 1 for get,
 * 2 for getInt, 3 for getLong, 4 for getBoolean and 5 for set. apply exposes the active target
 * under code -5 and replaces it with a new Function under code -4.
 */
package com.lorradex.mediation;

import android.util.SparseArray;

import com.lorradex.dh.ATSKeep;
import com.lorradex.annotation.ClassMeta;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 25, 710})
@ATSKeep
public class KeyValueStoreProxy implements KeyValueStore, Function {

    @Override
    public String get(String key) {
        if (delegate != null) {
            return delegate.get(key);
        } else {
            SparseArray<Object> p = new SparseArray<>();
            p.put(0, 1);
            p.put(1, key);
            return (String) function.apply(p);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        if (delegate != null) {
            return delegate.getBoolean(key);
        } else {
            SparseArray<Object> p = new SparseArray<>();
            p.put(0, 4);
            p.put(1, key);
            // The cast unboxes a Boolean, so a null result from function throws
            // NullPointerException and a result of another type throws ClassCastException.
            return (boolean) function.apply(p);
        }
    }

    @Override
    public int getInt(String key) {
        if (delegate != null) {
            return delegate.getInt(key);
        } else {
            SparseArray<Object> p = new SparseArray<>();
            p.put(0, 2);
            p.put(1, key);
            return (int) function.apply(p);
        }
    }

    @Override
    public long getLong(String key) {
        if (delegate != null) {
            return delegate.getLong(key);
        } else {
            SparseArray<Object> p = new SparseArray<>();
            p.put(0, 3);
            p.put(1, key);
            // Casting Object to long needs a Long result. For example, an Integer 5 returned here
            // throws ClassCastException instead of widening.
            return (long) function.apply(p);
        }
    }

    @Override
    public void set(String key, String value) {
        if (delegate != null) {
            delegate.set(key, value);
        } else {
            SparseArray<Object> p = new SparseArray<>();
            p.put(0, 5);
            p.put(1, key);
            p.put(2, value);
            function.apply(p);
        }
    }

    // Each constructor sets one of these two fields and leaves the other null, and the methods
    // above test delegate first.
    public volatile KeyValueStore delegate;
    public volatile Function function;

    public KeyValueStoreProxy(KeyValueStore delegate) {
        this.delegate = delegate;
    }

    public KeyValueStoreProxy(Function function) {
        this.function = function;
    }

    @Override
    public Object apply(Object args) {
        SparseArray<Object> p = (SparseArray<Object>) args;
        int p0 = (int) p.get(0);
        switch (p0) {
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return function;
                }
            case -4:
                Function f1 = (Function) p.get(1);
                if (f1 != null) {
                    // With delegate cleared, later calls go through the newly installed function.
                    delegate = null;
                    function = f1;
                }
                break;
            default:
        }
        return null;
    }
}
