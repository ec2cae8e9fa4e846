/*
 * Module contract: set up with a Context, invoked by method name with a result callback, then
 * released.
 */
package com.baidu.homework.common.module;

import android.content.Context;

import AppHolder.ResultCallback;

public interface IModule {

    void initWithContext(Context context);

    void call(String method, Object param, ResultCallback<Object> callback);

    void release();

}
