/*
 * Continuation for PhotographRepository.getIndexSubjectInfo, holding its locals while it is
 * suspended and driving the resume. Six int slots match the method's six int parameters. On resume
 * the repository method is called again with this object. A completed value is passed through
 * Result.a, while a fresh suspension is forwarded as is.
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

@DebugMetadata(c = "com.dradenor.parent.activity.photograph.repository.PhotographRepository", f = "PhotographRepository.kt", l = {45}, m = "getIndexSubjectInfo-bMdYcbs", v = 2)
public final class IndexSubjectInfoContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Int locals of the suspended method, one per slot.
    int intSpill0;
    int intSpill1;
    int intSpill2;
    int intSpill3;
    int intSpill4;
    int intSpill5;
    // The object local saved across the suspension.
    Object spill0;
    // Index of the next state to run; the sign bit doubles as the resume flag.
    int label;
    Object result;
    final /* synthetic */ PhotographRepository repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A Robust patch with isSupported set replaces the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21948, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        this.result = obj;
        // Raising the sign bit before re-entry marks the call as a resume.
        this.label |= Integer.MIN_VALUE;
        Object indexSubjectInfo = this.repository.getIndexSubjectInfo(0, 0, 0, 0, 0, 0, this);
        // COROUTINE_SUSPENDED means the method paused again, so nothing more happens here until
        // the next resume.
        if (indexSubjectInfo == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return indexSubjectInfo;
        }
        return Result.a(indexSubjectInfo);
    }

    public IndexSubjectInfoContinuation(PhotographRepository photographRepository, Continuation<? super IndexSubjectInfoContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = photographRepository;
    }
}
