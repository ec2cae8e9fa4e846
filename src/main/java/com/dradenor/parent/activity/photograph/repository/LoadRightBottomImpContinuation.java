/*
 * Continuation that lets PhotographRepository.getLoadRightBottomImp pause and carry on later,
 * keeping two object locals in between. Each resume runs invokeSuspend, which defers to a patch if
 * one handles the call. Otherwise it stores the delivered value and re-enters the method with this
 * object.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {84}, m = "getLoadRightBottomImp-gIAlu-s", v = 2)
public final class LoadRightBottomImpContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // spill0 and spill1 hold the object locals that are live at the suspension.
    Object spill0;
    Object spill1;
    // Current step of the method; the sign bit marks a resume.
    int label;
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // When supported, the patch's result is returned instead of resuming.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21950, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes this object so the method can reach its saved fields.
        Object loadRightBottomImp = this.repository.getLoadRightBottomImp(null, this);
        // A renewed suspension is returned as the marker; otherwise the value goes through
        // Result.a.
        if (loadRightBottomImp == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadRightBottomImp;
        }
        return Result.a(loadRightBottomImp);
    }

    // The given continuation is resumed with the final outcome.
    public LoadRightBottomImpContinuation(PhotographRepository photographRepository, Continuation<? super LoadRightBottomImpContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
