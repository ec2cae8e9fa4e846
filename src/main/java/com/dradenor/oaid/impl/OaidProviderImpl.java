package com.dradenor.oaid.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dradenor.oaid.OaidProvider;

import oaid.DefaultOaidInfo;
import oaid.OaidInfo;
import oaid.OaidListener;

/**
 * The device lookup of the OAID (logger.TaskRunnable's kind 2 runs it on the IO scheduler): the
 * MSA SDK is started from the host context and the supplier's answer goes to the listener; where
 * the SDK can't start, the listener gets the unsupported default at once.
 */
public final class OaidProviderImpl implements OaidProvider {

    public final Context hostContext;

    public OaidProviderImpl(Context hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestOaid(Context context, @NonNull final OaidListener oaidListener) {
        Context start = hostContext != null ? hostContext : context;
        int code = MdidSdkHelper.InitSdk(start, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean support, final IdSupplier supplier) {
                if (supplier == null) {
                    oaidListener.onOaidResult(new DefaultOaidInfo());
                    return;
                }
                final String oaid = supplier.getOAID() == null ? "" : supplier.getOAID();
                final boolean supported = support && supplier.isSupported();
                oaidListener.onOaidResult(new OaidInfo() {
                    @NonNull
                    @Override
                    public String getOAID() {
                        return oaid;
                    }

                    @NonNull
                    @Override
                    public boolean isSupported() {
                        return supported;
                    }
                });
            }
        });
        if (code != MdidSdkHelper.INIT_OK) {
            oaidListener.onOaidResult(new DefaultOaidInfo());
        }
    }
}
