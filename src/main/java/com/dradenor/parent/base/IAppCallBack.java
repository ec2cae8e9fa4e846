/*
 * Service interface, found through IServiceProvider, that receives a callback carrying a
 * BaseLibActivity.
 */
package com.dradenor.parent.base;

import com.dradenor.router.IServiceProvider;

public interface IAppCallBack extends IServiceProvider {
    void onActivityCallback(BaseLibActivity activity);
}
