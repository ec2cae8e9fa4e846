/*
 * Adapts the AdSdkDispatcher call to either a direct AdSdkDispatcher or a Function fed a
 * SparseArray of arguments. Each constructor sets one target. The interface method uses delegate
 * when it is set and otherwise packs an op code and the arguments for function. apply reports the
 * current target under code -5 and switches to a new Function under code -4.
 */
package com.lorradex.mediation;

import android.os.Bundle;
import android.util.SparseArray;

import com.lorradex.dh.ATSKeep;
import com.lorradex.annotation.ClassMeta;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 25, 188})
@ATSKeep
public class AdSdkProxy implements AdSdkDispatcher, Function {

    @Override
    public Object getDispatchAdSdkInitializer(Bundle extraData, Object resources) {
        if (delegate != null) {
            return delegate.getDispatchAdSdkInitializer(extraData, resources);
        } else {
            // Slot 0 holds op code 1, and slots 1 and 2 carry the arguments in call order.
            final SparseArray<Object> p = new SparseArray<>();
            p.put(0, 1);
            p.put(1, extraData);
            p.put(2, resources);
            return function.apply(p);
        }
    }

    public volatile AdSdkDispatcher delegate;
    public volatile Function function;

    public AdSdkProxy(AdSdkDispatcher delegate) {
        this.delegate = delegate;
    }

    public AdSdkProxy(Function function) {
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
                    // Clearing delegate sends later calls down the function branch. A null slot 1
                    // leaves both fields as they were.
                    delegate = null;
                    function = f1;
                }
                break;
            default:
        }
        return null;
    }
}
