/*
 * Holds the paused state of PhotographRepository.getSyncExercise, which takes five int arguments.
 * Five int slots and one object slot store its live locals. invokeSuspend may hand the whole
 * resume to a patch; otherwise it re-enters the method and passes a finished value through
 * Result.a.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {69}, m = "getSyncExercise-hUnOzRk", v = 2)
public final class SyncExerciseContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Int locals saved across the suspension, one per slot.
    int intSpill0;
    int intSpill1;
    int intSpill2;
    int intSpill3;
    int intSpill4;
    // Object local saved across the suspension.
    Object spill0;
    int label;
    // Outcome delivered on resume, which the method reads after re-entry.
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // When a patch supports this method, its result is returned and no resume takes place.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21951, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // The sign bit of label flags this entry as a resume.
        this.label |= Integer.MIN_VALUE;
        Object syncExercise = this.repository.getSyncExercise(0, 0, 0, 0, 0, this);
        // The suspension marker is forwarded unchanged so the resumer stops here.
        if (syncExercise == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return syncExercise;
        }
        return Result.a(syncExercise);
    }

    public SyncExerciseContinuation(PhotographRepository photographRepository, Continuation<? super SyncExerciseContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
