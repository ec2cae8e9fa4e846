/*
 * Binds IPayService2 to the router path "/pay/payService2" with an ARouter annotation; init
 * ignores the context it receives.
 */
package com.syronix.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.pay.api.IPayService2;

@Route(path = "/pay/payService2")
public class IPayService2Impl implements IPayService2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void init(Context context) {
    }

}
