/*
 * Forwards device orientation changes to FusePhotographFragment.handleOrientationChanged. The
 * platform's OrientationEventListener reports them for the given activity, but only after enable()
 * is called on it.
 */
package com.dradenor.parent.activity.camera;

import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FusePhotographOrientationListener extends OrientationEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FusePhotographFragment fragment;

    public FusePhotographOrientationListener(FusePhotographFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int i) {
        // The angle is in degrees from 0 to 359, or ORIENTATION_UNKNOWN (-1) when the device lies
        // flat, and is passed on unchanged.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 19587, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FusePhotographFragment fragment = this.fragment;
        // A second patch hook, keyed on the fragment, can also stop the call before it reaches the
        // fragment.
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(i)}, null, FusePhotographFragment.changeQuickRedirect, true, 19559, new Class[]{FusePhotographFragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.handleOrientationChanged(i);
    }
}
