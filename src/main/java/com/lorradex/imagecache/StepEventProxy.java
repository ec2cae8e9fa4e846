/*
 * Forwards StepEventListener callbacks through a Function. Key 0 is the method id (1 for start, 2
 * for end), key 1 is the step name and key 2 is the request. The request is wrapped itself, so the
 * receiving listener can query it by calling back across the same boundary.
 */
package com.lorradex.imagecache;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 199, 710})
@ATSKeep
public class StepEventProxy implements StepEventListener, Function {
    @Override
    public Object apply(Object o) {
        SparseArray s = (SparseArray) o;
        int methodId= (int) s.get(0); switch(methodId) {
            case 1: // void onStepStart(String step, ImageRequest request)
            {
                java.lang.String step = (java.lang.String) s.get(1);
                Object request=s.get(2); 
                // The value at key 2 must be a Function, such as the RequestProxy built in
                // onStepStart. Wrapping it as a handler gives target an ImageRequest whose calls
                // run through that proxy's apply to the original request. Null passes through
                // unchanged.
                if(request!=null)request=new RequestProxy((java.util.function.Function) request);
                target.onStepStart(step,(ImageRequest)request);
                return null;
            }
            case 2: // void onStepEnd(String step, ImageRequest request)
            {
                java.lang.String step = (java.lang.String) s.get(1);
                Object request=s.get(2); 
                if(request!=null)request=new RequestProxy((java.util.function.Function) request);
                target.onStepEnd(step,(ImageRequest)request);
                return null;
            }
        }
        return null;
    }

    public volatile StepEventListener target;

    @Override
    public void onStepStart(String step, ImageRequest request) {
        SparseArray data = new SparseArray();
        data.put(0, 1);
        data.put(1, step);
        // Wrapping the request as a target turns it into a Function that the receiving side can
        // call back into.
        data.put(2, request==null?null:new RequestProxy(request));
        handler.apply(data);
    }

    @Override
    public void onStepEnd(String step, ImageRequest request) {
        SparseArray data = new SparseArray();
        data.put(0, 2);
        data.put(1, step);
        data.put(2, request==null?null:new RequestProxy(request));
        handler.apply(data);
    }

    public StepEventProxy(StepEventListener target) {
            this.target = target;
    }

    public volatile Function handler;

    public StepEventProxy(Function handler) {
        this.handler = handler;
    }
}
