/*
 * Carries ImageRequest calls across a Function boundary. Each getter and cancelRequest sends a
 * SparseArray with its method id at key 0 to handler, from 1 for cancelRequest to 8 for
 * getBitmapConfig. apply maps the id back onto the same call on target. None of these calls take
 * arguments, so key 0 is the whole message. StepEventProxy uses a target-built instance on the
 * sending side and a handler-built one on the receiving side.
 */
package com.lorradex.imagecache;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.keep.ATSKeep;

import java.util.function.Function;

@ClassMeta(values = {0, 1, 199, 139})
@ATSKeep
public class RequestProxy implements ImageRequest, Function {
    @Override
    public Object apply(Object o) {
        SparseArray s = (SparseArray) o;
        // Unknown ids return null, and for ids 1, 3 and 4 the primitive result from target is
        // boxed before it is returned.
        int methodId= (int) s.get(0); return switch(methodId) {
			
            case 1 ->  // boolean cancelRequest()
        			target.cancelRequest();
        
            case 2 ->  // String getUrl()
        			target.getUrl();
        
            case 3 ->  // int getWidth()
        			target.getWidth();
        
            case 4 ->  // int getHeight()
        			target.getHeight();
        
            case 5 ->  // ImageView.ScaleType getScaleType()
        			target.getScaleType();
        
            case 6 ->  // String getRawCacheKey()
        			target.getRawCacheKey();
        
            case 7 ->  // String getMemoryCacheKey()
        			target.getMemoryCacheKey();
        
            case 8 ->  // Bitmap.Config getBitmapConfig()
        			target.getBitmapConfig();
        
            default -> null;
        };
    }

    // Only the target constructor sets this field, and apply dereferences it. An instance built
    // from a handler must not receive apply calls unless target is assigned.
    public volatile ImageRequest target;

    @Override
    public boolean cancelRequest() {
        SparseArray data = new SparseArray();
        data.put(0, 1);
        // The reply must be a non-null Boolean, since the cast unboxes it; the same holds for the
        // Integer replies of getWidth and getHeight.
        return (boolean) handler.apply(data);
    }

    @Override
    public String getUrl() {
        SparseArray data = new SparseArray();
        data.put(0, 2);
        return (String) handler.apply(data);
    }

    @Override
    public int getWidth() {
        SparseArray data = new SparseArray();
        data.put(0, 3);
        return (int) handler.apply(data);
    }

    @Override
    public int getHeight() {
        SparseArray data = new SparseArray();
        data.put(0, 4);
        return (int) handler.apply(data);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        SparseArray data = new SparseArray();
        data.put(0, 5);
        return (ImageView.ScaleType) handler.apply(data);
    }

    @Override
    public String getRawCacheKey() {
        SparseArray data = new SparseArray();
        data.put(0, 6);
        return (String) handler.apply(data);
    }

    @Override
    public String getMemoryCacheKey() {
        SparseArray data = new SparseArray();
        data.put(0, 7);
        return (String) handler.apply(data);
    }

    @Override
    public Bitmap.Config getBitmapConfig() {
        SparseArray data = new SparseArray();
        data.put(0, 8);
        return (Bitmap.Config) handler.apply(data);
    }

    public RequestProxy(ImageRequest target) {
            this.target = target;
    }

    public volatile Function handler;

    public RequestProxy(Function handler) {
        this.handler = handler;
    }
}
