package com.dradenor.parent.utils;

import android.content.Context;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.widget.VipCardLayout;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Lazy supplier: type 0 shows a toast and returns Unit; any other type builds a request builder.
 */
public final class VipCardSupplier implements Function0 {

    public final int type;
    public final Context context;

    public VipCardSupplier(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Context context = this.context;
        switch (type) {
            case 0:
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, TipToastUtil.changeQuickRedirect, true, 30131, new Class[]{Context.class}, Unit.class);
                Unit result;
                if (patchProxyResult.isSupported) {
                    result = (Unit) patchProxyResult.result;
                } else {
                    // The message comes from a string resource of the given context.
                    ToastUtils.showToast(context.getResources().getString(2131821257));
                    result = Unit.INSTANCE;
                }
                return result;
            default:
                return VipCardLayout.buildRequestBuilder(context);
        }
    }
}
