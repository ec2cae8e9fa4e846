/*
 * Contract through which a data string, along with a Context, is handed to a registered callback
 * service.
 */
package com.dradenor.parent.qiyu.api;

import android.content.Context;

import com.dradenor.router.IServiceProvider;

public interface IQiyuCallbackService extends IServiceProvider {
    void notifyCallback(Context context, String data);
}
