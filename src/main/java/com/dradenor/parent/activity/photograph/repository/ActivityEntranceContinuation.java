/*
 * Holds the suspended state of PhotographRepository.getActivityActentrance so the call can pause
 * and later resume through Kotlin's coroutine machinery. On each resume, invokeSuspend first lets
 * a Robust patch take over. Otherwise it stores the incoming value, marks the entry as a resume
 * and calls the repository method again with itself as the continuation.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {61}, m = "getActivityActentrance-yxL6bBk", v = 2)
public final class ActivityEntranceContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Seven spill slots keep the repository method's object locals alive while it is suspended.
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;
    Object spill5;
    Object spill6;
    // State index of the repository method; its sign bit is raised on each resume.
    int label;
    // Value or failure delivered by the last resume, which the repository method reads once
    // re-entered.
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // When the static hook reports a patch for this method, the patch's result replaces
        // everything below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21944, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // Sets the sign bit so the re-entered method can tell this call is a resume on its own
        // continuation.
        this.label |= Integer.MIN_VALUE;
        Object activityActentrance = this.repository.getActivityActentrance(null, null, null, null, this);
        // A second suspension hands the marker straight up so the caller stops and waits; any
        // other value goes through Result.a.
        if (activityActentrance == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return activityActentrance;
        }
        return Result.a(activityActentrance);
    }

    // The caller's continuation becomes the completion, resumed once the repository method
    // finishes.
    public ActivityEntranceContinuation(PhotographRepository photographRepository, Continuation<? super ActivityEntranceContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
