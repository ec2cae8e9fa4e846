/*
 * Saves and restores the state of PhotographRepository.getInterest, a suspend method that takes an
 * int, across a suspension. invokeSuspend gives a patch the first chance to answer. Otherwise it
 * records the resume value, flags the resume in label and calls the method again with itself.
 */
package com.dradenor.parent.activity.photograph.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import zx.Result;

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {79}, m = "getInterest-gIAlu-s", v = 2)
public final class InterestContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // The one int local that must survive the suspension.
    int intSpill0;
    // The one object local that must survive the suspension.
    Object spill0;
    int label;
    // The resumer's value or failure, which the method consumes after re-entry.
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Patched behaviour wins when isSupported is true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21949, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object interest = this.repository.getInterest(0, this);
        // When the method suspends again, the marker goes straight back; a finished value goes
        // through Result.a.
        if (interest == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return interest;
        }
        return Result.a(interest);
    }

    public InterestContinuation(PhotographRepository photographRepository, Continuation<? super InterestContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
