/*
 * Binds IPayService to the router path "/pay/payService" with an ARouter annotation; init ignores
 * the context it receives.
 */
package com.syronix.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.pay.api.IPayService;

@Route(path = "/pay/payService")
public class IPayServiceImpl implements IPayService {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public final void init(Context context) {
  }

}
