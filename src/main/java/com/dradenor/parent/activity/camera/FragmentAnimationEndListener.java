/*
 * Hides the shutter mask of a FusePhotographFragment once an animation ends. Start and repeat
 * events are ignored.
 */
package com.dradenor.parent.activity.camera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentAnimationEndListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FusePhotographFragment fragment;

    public FragmentAnimationEndListener(FusePhotographFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Two patch checks run in turn: first for this listener, then for the fragment's mask
        // lookup.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19580, new Class[]{Animation.class}, Void.TYPE).isSupported)
            return;
        FusePhotographFragment fragment = this.fragment;
        // If the second hook handles the lookup, the FrameLayout it returns is hidden in place of
        // getShutterMask(). GONE removes the mask from layout as well as from view.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fragment}, null, FusePhotographFragment.changeQuickRedirect, true, 19563, new Class[]{FusePhotographFragment.class}, FrameLayout.class);
        (patchProxyResult.isSupported ? (FrameLayout) patchProxyResult.result : fragment.getShutterMask()).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
