/*
 * Stores where PhotographRepository.getBannerAndSpecialInfo stopped when it suspended, so the
 * method can pick up again. The method takes no argument besides the continuation. One object
 * slot, the label and the resume value therefore make up all of its saved state.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {50}, m = "getBannerAndSpecialInfo-IoAF18A", v = 2)
public final class BannerAndSpecialInfoContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // The single object local kept alive while suspended.
    Object spill0;
    int label;
    // Whatever the resumer delivered, success value or failure, kept for the method to read after
    // re-entry.
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A patched implementation, if present, short-circuits the resume, and its result is
        // returned as is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21947, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets the method reach the state saved in its fields.
        Object bannerAndSpecialInfo = this.repository.getBannerAndSpecialInfo(this);
        // Pausing again yields COROUTINE_SUSPENDED, which is returned up unchanged; otherwise the
        // value is passed to Result.a.
        if (bannerAndSpecialInfo == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return bannerAndSpecialInfo;
        }
        return Result.a(bannerAndSpecialInfo);
    }

    public BannerAndSpecialInfoContinuation(PhotographRepository photographRepository, Continuation<? super BannerAndSpecialInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
