/*
 * Keeps the suspended state of PhotographRepository.loadImpBannerData, which takes two object
 * arguments and a continuation. Unlike the other continuations here, invokeSuspend returns the
 * method's result directly, whether that is a value or the suspension marker.
 */
package com.dradenor.parent.activity.photograph.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {94}, m = "loadImpBannerData", v = 2)
public final class ImpBannerDataContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Four object slots save the locals that are live at the suspension point.
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    int label;
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any installed patch for this method answers first, and its result is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21953, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // The sign bit of label marks this entry as a resume.
        this.label |= Integer.MIN_VALUE;
        // There is no COROUTINE_SUSPENDED check and no Result.a step, so the result returns to the
        // resumer exactly as the method gives it.
        return this.repository.loadImpBannerData(null, null, this);
    }

    public ImpBannerDataContinuation(PhotographRepository photographRepository, Continuation<? super ImpBannerDataContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
