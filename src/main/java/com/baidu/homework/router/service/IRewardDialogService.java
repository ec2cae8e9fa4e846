/*
 * Provider interface with no methods, extending ARouter's IProvider type.
 */
package com.baidu.homework.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRewardDialogService  extends IProvider {
}
