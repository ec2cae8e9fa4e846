/*
 * Holds a view and its model for a presenter; detachView drops only the view, so getView then
 * returns null while getModel still returns the model.
 */
package com.baidu.homework.activity.live.base.mvp;

import com.baidu.homework.activity.live.base.mvp.contract.ModelMarker;
import com.baidu.homework.activity.live.base.mvp.contract.ViewCallback;

public class MvpHolder<V extends ViewCallback,T extends ModelMarker> {

    private V view;
    private T model;

    public MvpHolder(V view,T t){
        this.view = view;
        this.model = t;
    }

    public void detachView(){
        this.view = null;
    }

    public V getView(){
        return view;
    }

    public T getModel() {
        return model;
    }
}
