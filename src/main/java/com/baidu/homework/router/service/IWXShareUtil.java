/*
 * Deprecated provider interface with no methods of its own, extending IProvider.
 */
package com.baidu.homework.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

@Deprecated
public interface IWXShareUtil extends IProvider {
}
