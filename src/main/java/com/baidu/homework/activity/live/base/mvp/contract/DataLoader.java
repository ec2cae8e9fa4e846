/*
 * Base for loaders that hand data of type T, or an error, to a DataCallback.
 */
package com.baidu.homework.activity.live.base.mvp.contract;

public abstract class DataLoader<T> {

    public abstract void load(DataCallback<T> callback);
}
