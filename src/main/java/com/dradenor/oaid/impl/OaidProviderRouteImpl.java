/*
 * Router entry registered at /oaid/OaidProvider. It forwards each requestOaid call to the provider
 * from OaidProviderFactory, which is either one returned by a patch or the Holder singleton. init
 * does nothing.
 */
package com.dradenor.oaid.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.OaidProvider;

import oaid.OaidListener;

@Route(path = "/oaid/OaidProvider")
public class OaidProviderRouteImpl implements OaidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void init(Context context) {
    }

    @Override
    public final void requestOaid(Context context, @NonNull OaidListener oaidListener) {
        if (PatchProxy.proxy(new Object[]{context, oaidListener}, this, changeQuickRedirect, false, 18964, new Class[]{Context.class, OaidListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the patch hook supplies no provider, Holder.instance is used, so unpatched routed
        // requests all reach the same shared instance.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, OaidProviderFactory.changeQuickRedirect, true, 18941, new Class[0], OaidProvider.class);
        (patchProxyResult.isSupported ? (OaidProvider) patchProxyResult.result : OaidProviderFactory.Holder.instance).requestOaid(context, oaidListener);
    }
}
