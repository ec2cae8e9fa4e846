/*
 * Builds the object the hot tools view uses to transform each slot's image. invoke takes no
 * arguments and returns createRoundBitmapTransformer's result. The view wraps this lambda in a
 * lazy delegate, so the a_2 instance is built once, on first use, and reused for every bind.
 */
package com.dradenor.parent.activity.photograph.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.at;

public final class PhotographHotToolsView$b extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context captured while the host view initializes its fields; it is passed unchanged to the
     * a_2 constructor.
     */
    final Context $context;

    PhotographHotToolsView$b(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public Object invoke() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 17229, new Class[0], Object.class);
        // When PatchProxy supports the call, its result is returned as is instead of a newly built
        // a_2.
        return proxy.isSupported ? proxy.result : createRoundBitmapTransformer();
    }

    public final com.dradenor.parent.widget.a_2 createRoundBitmapTransformer() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 17228, new Class[0], com.dradenor.parent.widget.a_2.class);
        // Passes the context, at.a(12.0f) and 15 to a_2's constructor. Each call builds a new
        // instance, and the lazy delegate limits this to one call.
        return proxy.isSupported ? (com.dradenor.parent.widget.a_2) proxy.result : new com.dradenor.parent.widget.a_2(this.$context, at.a(12.0f), 15);
    }
}
