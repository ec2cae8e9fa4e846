/*
 * Continuation state for a suspending call into FePrinterPdfHelper. L$0 and L$1 keep values saved
 * across suspension, label tracks the resume point, and result takes the value handed in on
 * resume. invokeSuspend re-enters FePrinterPdfHelper.requestYwPrint with this object as its
 * continuation.
 */
package com.dradenor.parent.activity.print;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import coroutine.Continuation;
import coroutineinternal.ContinuationImpl;
import coroutineinternal.DebugMetadata;
import coroutineresult.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.dradenor.parent.activity.print.FePrinterPdfHelper", f = "FePrinterPdfHelper.kt", l = {318}, m = "loadYwPdf-gIAlu-s", v = 2)
public final class LoadYwPdfContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    Object L$0;
    Object L$1;
    final FePrinterPdfHelper helper;
    int label;
    Object result;

    public LoadYwPdfContinuation(FePrinterPdfHelper fePrinterPdfHelper, Continuation<? super LoadYwPdfContinuation> continuation) {
        super((Continuation) continuation);
        this.helper = fePrinterPdfHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23826,
                new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        this.result = obj;
        // Setting the sign bit of label marks that this resume came through invokeSuspend, so the
        // callee reuses this object instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        // The callee gets null as its first argument. If it suspends again, the
        // COROUTINE_SUSPENDED marker is passed up unchanged; any other value is wrapped with
        // Result.box.
        Object requestYwPrint = FePrinterPdfHelper.requestYwPrint(this.helper, null, this);
        return requestYwPrint == CoroutineSingletons.COROUTINE_SUSPENDED ? requestYwPrint : Result.box(requestYwPrint);
    }
}
