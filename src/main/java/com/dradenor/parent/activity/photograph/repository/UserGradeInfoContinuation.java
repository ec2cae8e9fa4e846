/*
 * Continuation for PhotographRepository.getUserGradeInfo, a suspend method that takes no argument
 * besides the continuation. It keeps one object local, the state label and the resume value.
 * invokeSuspend either lets a patch answer or re-enters the method, forwarding a new suspension
 * and passing a completed value through Result.a.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {20}, m = "getUserGradeInfo-IoAF18A", v = 2)
public final class UserGradeInfoContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // The object local held while suspended.
    Object spill0;
    int label;
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // If a patch reports itself as supported, it supplies the result directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21952, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // Marks the entry as a resume by setting the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        // This object goes back in as the continuation, carrying the saved state.
        Object userGradeInfo = this.repository.getUserGradeInfo(this);
        if (userGradeInfo == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return userGradeInfo;
        }
        return Result.a(userGradeInfo);
    }

    // The caller's continuation is kept as the completion; the repository is the receiver used on
    // re-entry.
    public UserGradeInfoContinuation(PhotographRepository photographRepository, Continuation<? super UserGradeInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
