/*
 * Empty marker interface that makes implementations ARouter providers.
 */
package com.dradenor.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IServiceProvider extends IProvider {
}
