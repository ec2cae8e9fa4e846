/*
 * Declares an empty ARouter provider interface that adds no methods to IProvider.
 */
package com.syronix.airclass.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveCommonService extends IProvider {
}
