/*
 * Looks up resource ids by type and name through an IOAdEventListener taken once from a common
 * module, then decodes or applies drawables with them. Each lookup builds a co_2 message, puts the
 * name into its parameter map, runs the listener and reads an Integer id back. If the module or
 * listener is missing, every lookup returns null and the image helpers do nothing.
 */
package com.component.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.mobads.container.config.b;
import com.baidu.mobads.container.util.co_2;
import com.baidu.mobads.sdk.api.ICommonModuleObj;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import java.util.HashMap;

public class ResourceLoader {
    private IOAdEventListener eventListener;

    /**
     * options is ignored; the result is the same as from the private constructor.
     */
    public ResourceLoader(ResourceOptions options) {
        this();
    }

    public static ResourceLoader getInstance() {
        return ResourceLoaderHolder.instance;
    }

    public Bitmap getBitmap(String drawableName) {
        Context context = b.a().c();
        if (context != null) {
            Integer id = getDrawableId(drawableName);
            if (id != null) {
                return BitmapFactory.decodeResource(context.getResources(), id);
            }
        }
        // Null when there is no context or no id, or when decoding fails.
        return null;
    }
    public Integer getDrawableId(String drawableName) {
        return lookupResourceId("drawable", drawableName);
    }
    public Integer getLayoutId(String resourceName) {
        return lookupResourceId("layout", resourceName);
    }
    public Integer getStringId(String resourceName) {
        return lookupResourceId("string", resourceName);
    }

    public void loadImage(ImageView view, String drawableName) {
        // Leaves the view's current image in place when the view, name or id is missing.
        if (view != null && !TextUtils.isEmpty(drawableName)) {
            Integer id = getDrawableId(drawableName);
            if (id != null) {
                view.setImageResource(id);
            }
        }
    }



    private ResourceLoader() {
        // eventListener stays null unless the module exists and createModuleObj returns an
        // IOAdEventListener.
        ICommonModuleObj coModule = b.a().k();
        if (coModule != null) {
            Object result = coModule.createModuleObj("key_resource", null);
            if (result instanceof IOAdEventListener) {
                eventListener = (IOAdEventListener) result;
            }
        }
    }

    private Integer lookupResourceId(String type, String name) {
        if (eventListener != null) {
            co_2 message = new co_2(type);
            HashMap<String, Object> params = message.a();
            params.put("name", name);
            eventListener.run(message);
            // The id is read from params after run; a missing or non-Integer value gives null.
            Object id = params.get("id");
            if (id instanceof Integer) {
                return (Integer) id;
            }
        }
        return null;
    }

    public static class ResourceLoaderHolder {
        /**
         * Built when the holder class loads, with null options.
         */
        public static final ResourceLoader instance = new ResourceLoader(null);
        
        private ResourceLoaderHolder() {
        }
    }

}
