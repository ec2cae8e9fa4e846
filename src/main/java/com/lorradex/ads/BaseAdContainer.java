/*
 * Base for containers whose view type is 1; subclasses supply load, getView and attach.
 */
package com.lorradex.ads;

import android.view.View;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 18})
public abstract class BaseAdContainer<T extends View> implements AdContainer {
    @Override
    public int getViewType() {
        // This fixed value is returned for every subclass that does not override it.
        return 1;
    }

    public abstract void attach(ViewGroupFilter filter);
}
