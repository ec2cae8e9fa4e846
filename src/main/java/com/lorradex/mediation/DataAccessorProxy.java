/*
 * Bridges DataAccessor calls to either a direct DataAccessor or a Function that receives a
 * SparseArray, with an op code in slot 0 and the arguments in later slots. Each method checks
 * delegate first and falls back to function, so the target set by the constructor, or one
 * installed later through apply, gets the call. The op codes are 1 for getData, 2 for setData, 3
 * for getData with a listener and 4 for setData with a listener.
 */
package com.lorradex.mediation;

import android.util.SparseArray;

import com.lorradex.dh.ATSKeep;
import com.lorradex.ho.DataListener;
import com.lorradex.ho.DataListenerProxy;
import com.lorradex.annotation.ClassMeta;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 25, 117})
@ATSKeep
public class DataAccessorProxy implements DataAccessor, Function {

    @Override
    public Object getData(int key) {
        if (delegate != null) {
            return delegate.getData(key);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 1);
            p.put(1, key);
            return function.apply(p);
        }
    }

    @Override
    public Object getData(int key, final DataListener dataObserver) {
        if (delegate != null) {
            return delegate.getData(key, dataObserver);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 3);
            p.put(1, key);
            // A non-null listener is wrapped in a DataListenerProxy before it goes into slot 2,
            // and a null listener is stored as null.
            p.put(2, (dataObserver != null) ? new DataListenerProxy(dataObserver) : dataObserver);
            return function.apply(p);
        }
    }

    @Override
    public void setData(int key, Object data) {
        if (delegate != null) {
            delegate.setData(key, data);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 2);
            p.put(1, key);
            p.put(2, data);
            // Whatever function returns is discarded, because setData returns nothing.
            function.apply(p);
        }
    }

    @Override
    public void setData(int key, Object data, final DataListener dataObserver) {
        if (delegate != null) {
            delegate.setData(key, data, dataObserver);
        } else {
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 4);
            p.put(1, key);
            p.put(2, data);
            p.put(3, (dataObserver != null) ? new DataListenerProxy(dataObserver) : dataObserver);
            function.apply(p);
        }
    }

    public volatile DataAccessor delegate;
    public volatile Function function;

    public DataAccessorProxy(DataAccessor delegate) {
        this.delegate = delegate;
    }

    public DataAccessorProxy(Function function) {
        this.function = function;
    }

    @Override
    public Object apply(Object args) {
        SparseArray<Object> p = (SparseArray<Object>) args;
        // Unboxing slot 0 throws NullPointerException if the caller left it empty.
        int p0 = (int) p.get(0);
        switch (p0) {
            case -5:
                if (delegate != null) {
                    return delegate;
                } else {
                    return function;
                }
            // Installing a Function clears delegate, so the methods above take the function
            // branch. A null slot 1 leaves both fields unchanged.
            case -4:
                Function f1 = (Function) p.get(1);
                if (f1 != null) {
                    delegate = null;
                    function = f1;
                }
                break;
            default:
        }
        return null;
    }
}
