/*
 * Callback on a Boolean load outcome that keeps the first startTime across retries. Success passes
 * a TimeReportTask built from startTime to vy.f.d; failure with attempt below 2 calls
 * retryLoadWithTime with attempt + 1, and later failures end without a report.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.ReportInfo;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RetryLoadWithTimeAction implements Function1 {
    public final long startTime;
    public final int attempt;
    public final String posId;
    public final int adType;

    /**
     * Arguments arrive as attempt, startTime, posId, adType.
     */
    public RetryLoadWithTimeAction(int i, long j11, String str, int i2) {
        this.attempt = i;
        this.posId = str;
        this.adType = i2;
        this.startTime = j11;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(this.attempt), this.posId, new Integer(this.adType), new Long(this.startTime), new Byte(success ? (byte) 1 : (byte) 0)}, null, ReportInfo.Companion.changeQuickRedirect, true, 4488, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (success) {
            vy.f.d(vy.h1_2.e0, zy.b.e0, null, new ReportInfo.Companion.TimeReportTask(this.startTime, null), 2);
        } else if (this.attempt < 2) {
            // startTime is passed unchanged, so a success on attempt 2 still reports the same
            // startTime the first callback was given.
            ReportInfo.dispatcher.retryLoadWithTime(this.adType, this.startTime, this.posId, this.attempt + 1);
        }
        return Unit.INSTANCE;
    }
}
