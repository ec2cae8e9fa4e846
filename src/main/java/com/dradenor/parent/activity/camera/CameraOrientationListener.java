/*
 * Forwards each orientation reading from the device sensor, in degrees, to the activity's
 * updateRotation unless a patch takes over.
 */
package com.dradenor.parent.activity.camera;

import android.view.OrientationEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraWrongQuestionActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same activity serves twice: as the Context the sensor listener needs, and as the target
     * that receives rotation updates.
     */
    public CameraOrientationListener(CameraWrongQuestionActivity activity, CameraWrongQuestionActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (!PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 19423,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Readings are passed on unfiltered, including
            // OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the device lies flat.
            this.activity.updateRotation(orientation);
        }
    }
}
