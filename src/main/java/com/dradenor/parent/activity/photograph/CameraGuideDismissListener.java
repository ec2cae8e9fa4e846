/*
 * Clears CameraGuideHelper's shared guideShown flag and guideDialog reference when the guide
 * dialog closes, leaving no stale dialog behind.
 */
package com.dradenor.parent.activity.photograph;

import android.content.DialogInterface;

public final class CameraGuideDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        CameraGuideHelper.guideShown = false;
        CameraGuideHelper.guideDialog = null;
    }
}
