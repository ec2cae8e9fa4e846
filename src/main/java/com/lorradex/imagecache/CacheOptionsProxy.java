/*
 * Routes CacheOptions getter calls through a Function using SparseArray messages whose key 0 is a
 * method id from 1 to 5. Each getter sends only its id to handler and casts the reply, and apply
 * reads the id and returns the matching getter of target. An instance built from a target serves
 * apply and one built from a handler serves the getters, unless the other public field is assigned
 * later.
 */
package com.lorradex.imagecache;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 199, 63})
@ATSKeep
public class CacheOptionsProxy implements CacheOptions, Function {
    @Override
    public Object apply(Object o) {
        SparseArray s = (SparseArray) o;
        // Ids outside 1 to 5 give null rather than an exception.
        int methodId= (int) s.get(0); return switch(methodId) {
			
            case 1 ->  // String getCacheDir()
        			target.getCacheDir();
        
            case 2 ->  // String getName()
        			target.getName();
        
            case 3 ->  // int getMemoryCacheSize()
        			target.getMemoryCacheSize();
        
            case 4 ->  // int getRawCacheSize()
        			target.getRawCacheSize();
        
            case 5 ->  // SparseArray extra()
        			target.extra();
        
            default -> null;
        };
    }

    public volatile CacheOptions target;

    @Override
    public String getCacheDir() {
        SparseArray data = new SparseArray();
        data.put(0, 1);
        return (String) handler.apply(data);
    }

    @Override
    public String getName() {
        SparseArray data = new SparseArray();
        data.put(0, 2);
        return (String) handler.apply(data);
    }

    @Override
    public int getMemoryCacheSize() {
        // The handler must reply with a non-null Integer here, because unboxing a null reply
        // throws NullPointerException; getRawCacheSize has the same rule.
        SparseArray data = new SparseArray();
        data.put(0, 3);
        return (int) handler.apply(data);
    }

    @Override
    public int getRawCacheSize() {
        SparseArray data = new SparseArray();
        data.put(0, 4);
        return (int) handler.apply(data);
    }

    @Override
    public SparseArray extra() {
        SparseArray data = new SparseArray();
        data.put(0, 5);
        return (SparseArray) handler.apply(data);
    }

    public CacheOptionsProxy(CacheOptions target) {
            this.target = target;
    }

    public volatile Function handler;

    public CacheOptionsProxy(Function handler) {
        this.handler = handler;
    }
}
