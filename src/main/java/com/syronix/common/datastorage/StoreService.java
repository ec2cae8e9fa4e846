/*
 * Declares an empty ARouter provider interface that adds no methods to IProvider.
 */
package com.syronix.common.datastorage;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StoreService extends IProvider {
}
