/*
 * Bridges BitmapConverter calls through a generic Function. coverterTo packs method id 1 and the
 * source bitmap into a SparseArray and hands it to handler. apply unpacks such an array and calls
 * target. Using a target-built instance as another instance's handler routes the calls through to
 * the real converter.
 */
package com.lorradex.imagecache;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 199, 70})
@ATSKeep
public class BitmapConverterProxy implements BitmapConverter, Function {
    @Override
    public Object apply(Object o) {
        SparseArray s = (SparseArray) o;
        // Key 0 holds the method id; any id other than 1 falls through and returns null.
        int methodId= (int) s.get(0); switch(methodId) {
			
            case 1 ->  // Bitmap coverterTo(Bitmap source)
            {
                Bitmap source = (Bitmap) s.get(1);
        	return target.coverterTo(source);
            }
			
        }
        return null;
    }

    public volatile BitmapConverter target;

    @Override
    public Bitmap coverterTo(Bitmap source) {
        SparseArray data = new SparseArray();
        data.put(0, 1);
        data.put(1, source);
        return (Bitmap) handler.apply(data);
    }

    public BitmapConverterProxy(BitmapConverter target) {
            this.target = target;
    }

    public volatile Function handler;

    public BitmapConverterProxy(Function handler) {
        this.handler = handler;
    }
}
