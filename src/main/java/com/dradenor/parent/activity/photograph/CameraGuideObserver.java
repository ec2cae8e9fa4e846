/*
 * Shows the camera guide when the observed camera-ready value turns true and the guide has not
 * been seen: it posts a task on the fragment's root view, then records in preferences that the
 * guide was seen, so needShowGuide answers false afterwards.
 */
package com.dradenor.parent.activity.photograph;

import android.view.View;

import androidx.lifecycle.Observer;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.BaseLibFragment;
import com.dradenor.parent.base.CommonPreference;

import com.baidu.homework.common.utils.PreferenceUtils;

public final class CameraGuideObserver implements Observer {
    public final PhotographNewFragment fragment;

    public CameraGuideObserver(PhotographNewFragment photographNewFragment) {
        this.fragment = photographNewFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // obj must be a non-null Boolean, since it is unboxed in the condition below.
        Boolean isReady = (Boolean) obj;
        // Because of short-circuiting, needShowGuide, which also sets guideShown, is only
        // consulted when no patch handles the call and the value is true.
        BaseLibFragment fragment = this.fragment;
        // Robust hot-patch redirect, then show the guide once when the camera is ready
        if (!PatchProxy.proxy(new Object[]{fragment, isReady}, null, PhotographNewFragment.changeQuickRedirect, true, 21586,
                new Class[]{PhotographNewFragment.class, Boolean.class}, void.class).isSupported && isReady
                && CameraGuideHelper.INSTANCE.needShowGuide()) {
            View rootView = fragment.rootView;
            if (rootView != null) {
                rootView.post(new com.google.android.exoplayer2.source.hls.n(fragment, 10));
            }
            // Written even if the root view is null and nothing was posted.
            PreferenceUtils.setBoolean(CommonPreference.HOMEPAGE_CORRECT_CAMERA_GUIDE, true);
        }
    }
}
