/*
 * Callback that receives a load outcome as a Boolean and drives up to two retries through
 * ReportInfo.dispatcher. On failure with attempt below 2 it calls retryLoad with attempt + 1; once
 * attempt reaches 2 it hands a RetryExhaustedTask to vy.f.d. Success does nothing beyond returning
 * Unit.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.ReportInfo;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RetryLoadAction implements Function1 {
    public final int attempt;
    public final String posId;
    public final int adType;

    public RetryLoadAction(int i, String str, int i2) {
        this.attempt = i;
        this.posId = str;
        this.adType = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(this.attempt), this.posId, new Integer(this.adType), new Byte(success ? (byte) 1 : (byte) 0)}, null, ReportInfo.Companion.changeQuickRedirect, true, 4489, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (!success) {
            // Starting from 0, failures move attempt to 1 and then 2, and the third failure takes
            // the else branch.
            if (this.attempt < 2) {
                ReportInfo.dispatcher.retryLoad(this.adType, this.attempt + 1, this.posId);
            } else {
                // Out of retries: launch the give-up job unless a patch handles it
                ReportInfo.Companion dispatcher = ReportInfo.dispatcher;
                // Checks the dispatcher's own patch slot; when a patch handles it, no
                // RetryExhaustedTask is created.
                if (!PatchProxy.proxy(new Object[]{this.posId, new Integer(this.adType)}, dispatcher, ReportInfo.Companion.changeQuickRedirect, false, 4486, new Class[]{String.class, Integer.TYPE}, vy.n1_2.class).isSupported) {
                    vy.f.d(vy.h1_2.e0, zy.b.e0, null, new RetryExhaustedTask(this.posId, this.adType, null), 2);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
