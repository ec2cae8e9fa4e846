/*
 * Empty ARouter provider interface that callers can look up by type.
 */
package com.syronix.module.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveMainService extends IProvider {
}
