/*
 * Forwards StepListener.onStep through a Function. The call becomes a SparseArray holding method
 * id 1 at key 0, the step at key 1 and the data at key 2, and apply turns such an array back into
 * a call on target.
 */
package com.lorradex.imagecache;

import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 199, 175})
@ATSKeep
public class StepProgressProxy implements StepListener, Function {
    @Override
    public Object apply(Object o) {
        SparseArray s = (SparseArray) o;
        int methodId= (int) s.get(0); switch(methodId) {
			
            case 1 ->  // void onStep(int step, Object data)
            {
                // The step is stored boxed, so this cast needs a non-null Integer at key 1; data
                // is passed through without wrapping.
                int step = (int) s.get(1);
                Object data =s.get(2);  
        	target.onStep(step,data);
                return null;
            }
			
        }
        return null;
    }

    public volatile StepListener target;

    @Override
    public void onStep(int step, Object data) {
        SparseArray s = new SparseArray();
        s.put(0, 1 );
        s.put(1, step);
        s.put(2, data);
        handler.apply(s);
    }

    public StepProgressProxy(StepListener target) {
            this.target = target;
    }

    public volatile Function handler;

    public StepProgressProxy(Function handler) {
        this.handler = handler;
    }
}
