/*
 * A Lottie animation view whose drawing catches any Exception thrown by the parent onDraw and
 * prints its stack trace, so a frame that fails to render is skipped instead of ending the draw
 * pass.
 */
package com.dradenor.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecureLottieAnimationView extends LottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureLottieAnimationView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        // When an installed Robust patch reports support for this method, the patch does the
        // drawing and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{paramCanvas}, this, changeQuickRedirect, false, 8148, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(paramCanvas, "canvas");
        try {
            super.onDraw(paramCanvas);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
