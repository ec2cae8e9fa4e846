/*
 * A LottieAnimationView whose drawing failures do not crash release builds. onDraw runs the normal
 * Lottie draw inside a try/catch and prints any Exception; it rethrows only when AppContextHolder
 * reports a debug build.
 */
package com.dradenor.sdk.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import base.AppContextHolder;

public class SecureLottieAnimationView extends LottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * A patch may replace drawing entirely. Otherwise, in a release build a failing frame is
     * skipped with a stack trace, while Errors, which are not Exceptions, still propagate.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 34539, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            if (AppContextHolder.isDebug()) {
                throw e;
            }
        }
    }
}
