/*
 * Carries the paused state of PhotographRepository.getAllSyncExercise between suspension and
 * resume. Its six int slots match the six int arguments the method takes. invokeSuspend resumes
 * the method by calling it again with this object as the continuation, unless a Robust patch
 * answers first.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {74}, m = "getAllSyncExercise-bMdYcbs", v = 2)
public final class AllSyncExerciseContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // intSpill0 to intSpill5 hold the int locals saved across the suspension.
    int intSpill0;
    int intSpill1;
    int intSpill2;
    int intSpill3;
    int intSpill4;
    int intSpill5;
    // Holds the one object local kept across the suspension.
    Object spill0;
    int label;
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Gives an installed patch the chance to handle the call; when isSupported is true its
        // result is returned unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21946, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // Raising the sign bit of label marks this entry as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        Object allSyncExercise = this.repository.getAllSyncExercise(0, 0, 0, 0, 0, 0, this);
        // The suspension marker is returned unchanged when the method pauses again; a finished
        // value is passed through Result.a.
        if (allSyncExercise == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return allSyncExercise;
        }
        return Result.a(allSyncExercise);
    }

    // Keeps the repository as the receiver for re-entry; the passed continuation is resumed when
    // the method completes.
    public AllSyncExerciseContinuation(PhotographRepository photographRepository, Continuation<? super AllSyncExerciseContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
