/*
 * One-shot pre-draw listener that reads the result view's pager height just before a draw. It then
 * unregisters itself, so later frames don't run it again.
 */
package com.dradenor.calrevan.search;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ResultPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final FuseNewResultView resultView;

    public ResultPreDrawListener(FuseNewResultView newResultView) {
        this.resultView = newResultView;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15106, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            // A patch that handles the call also decides whether drawing goes ahead.
            return ((Boolean) proxy.result).booleanValue();
        }
        FuseNewResultView newResultView = this.resultView;
        View view = newResultView.viewPager;
        // A missing pager gives height 0, which is still passed on; for example, a pager measured
        // at 640 px passes 640.0f.
        int height = view != null ? view.getMeasuredHeight() : 0;
        // Only the patch hook for the measured height is invoked here.
        PatchProxy.proxy(new Object[]{new Float(height)}, FuseNewResultView.Companion, FuseNewResultView.changeQuickRedirect, false, 15093, new Class[]{Float.TYPE}, Void.TYPE);
        View view2 = newResultView.viewPager;
        if (!(view2 == null || (viewTreeObserver = view2.getViewTreeObserver()) == null)) {
            // Removing the listener makes the work run once, and the unpatched body returns true
            // so the current frame still draws.
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        return true;
    }
}
