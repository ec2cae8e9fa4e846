/*
 * Callback on a Boolean load outcome that carries adList through retries. Success passes a
 * ListReportTask over adList to vy.f.d; failure with attempt below 2 calls retryLoadList with
 * attempt + 1, and a failure at attempt 2 or more ends with no further call.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.ReportInfo;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RetryLoadListAction implements Function1 {
    public final int attempt;
    public final String posId;
    public final int adType;
    public final List adList;

    /**
     * The constructor takes posId first and attempt second, an order unlike RetryLoadAction's
     * constructor.
     */
    public RetryLoadListAction(String str, int i, int i2, List list) {
        this.attempt = i;
        this.posId = str;
        this.adType = i2;
        this.adList = list;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(this.attempt), this.posId, new Integer(this.adType), this.adList, new Byte(success ? (byte) 1 : (byte) 0)}, null, ReportInfo.Companion.changeQuickRedirect, true, 4487, new Class[]{Integer.TYPE, String.class, Integer.TYPE, List.class, Boolean.TYPE}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (success) {
            vy.f.d(vy.h1_2.e0, zy.b.e0, null, new ReportInfo.Companion.ListReportTask(this.adList, null), 2);
        } else if (this.attempt < 2) {
            // The same adList instance goes to the retry, so a later success reports that list.
            ReportInfo.dispatcher.retryLoadList(this.posId, this.adType, this.attempt + 1, this.adList);
        }
        return Unit.INSTANCE;
    }
}
