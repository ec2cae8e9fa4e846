package com.dradenor.parent.activity.photograph;

import android.app.Dialog;

import com.meituan.robust.PatchProxy;

/**
 * Runs once the guide view's hole is ready and hands the fragment to the single-camera screen
 * setup.
 */
public final class PhotographGuideCallback implements PhotographGuideView.HoleReadyCallback {
    public final PhotographGuideView guideView;
    public final PhotographNewFragment fragment;

    public PhotographGuideCallback(PhotographGuideView guideView, PhotographNewFragment fragment) {
        this.guideView = guideView;
        this.fragment = fragment;
    }

    @Override // com.dradenor.parent.activity.photograph.PhotographGuideView.HoleReadyCallback
    public final void onReady() {
        PhotographGuideView guideView = this.guideView;
        PhotographNewFragment fragment = this.fragment;
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[]{guideView, fragment}, null, CameraGuideHelper.changeQuickRedirect, true, 21510,
                new Class[]{PhotographGuideView.class, PhotographNewFragment.class}, void.class).isSupported) {
            return;
        }
        // The guide's answer closes the static guide dialog and hands the choice to the fragment,
        // as GuideController's guide does; a dialog already gone tells nothing.
        guideView.prepareSingleCameraScreen(startCamera -> {
            Dialog dialog = CameraGuideHelper.guideDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                fragment.onResult(startCamera);
            }
        });
    }
}
