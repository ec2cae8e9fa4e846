package com.dradenor.oaid.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.dradenor.calrevan.search.MultiCallback;
import com.dradenor.oaid.OaidProvider;
import com.google.android.exoplayer2.source.hls.n;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executor;

import oaid.OaidListener;

/**
 * Asks the device's identifier service (MSA SDK) for the OAID; the answer, or an empty one when
 * the service can't start, reaches the listener on the given executor.
 */
public final class OaidProviderImpl implements OaidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Executor executor;

    public OaidProviderImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestOaid(Context context, @NonNull OaidListener oaidListener) {
        // The SDK answers through MultiCallback.onSupport; a start that fails gives no answer, so
        // the listener gets the empty result here.
        int code = MdidSdkHelper.InitSdk(context, true, new MultiCallback(this, oaidListener));
        if (code != MdidSdkHelper.INIT_OK) {
            executor.execute(new n(oaidListener, 7));
        }
    }
}
