/*
 * Dismiss handler for the guide dialog that sets the cancelled flag on the animation listener held
 * in the shared GuideDialogState.
 */
package com.dradenor.parent.whole.utils;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;

public final class GuideDialogDismissListener implements DialogInterface.OnDismissListener {
    public final GuideDialog.GuideDialogState state;

    public GuideDialogDismissListener(GuideDialog.GuideDialogState state) {
        this.state = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GuideDialog.GuideDialogState state = this.state;
        // The patch point is keyed on the shared state object rather than on this listener.
        if (PatchProxy.proxy(new Object[]{dialog}, state, GuideDialog.GuideDialogState.changeQuickRedirect, false, 31414, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        loader.GuideAnimationListener loadListener = state.animationListener;
        // The check is needed because the animationListener field starts out null in
        // GuideDialogState.
        if (loadListener != null) {
            loadListener.cancelled = true;
        }
    }
}
