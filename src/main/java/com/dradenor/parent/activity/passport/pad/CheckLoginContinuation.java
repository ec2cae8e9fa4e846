/*
 * Holds the suspended state of PadAuth.checkLogin: the label, spilled locals in L$0 to L$2 and the
 * last result. On resumption it records the result and calls checkLogin again with itself, letting
 * the function continue from its saved point.
 */
package com.dradenor.parent.activity.passport.pad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dradenor.parent.activity.passport.pad.PadAuth", f = "PadAuth.kt", l = {27}, m = "checkLogin", v = 2)
public final class CheckLoginContinuation extends ContinuationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final PadAuth this$0;

    public CheckLoginContinuation(PadAuth padAuth, Continuation<? super CheckLoginContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = padAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21284, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        this.result = obj;
        // Setting the sign bit marks this continuation as a resumption, which Kotlin's generated
        // coroutine code checks for and clears before reusing it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkLogin(null, null, this);
    }
}
