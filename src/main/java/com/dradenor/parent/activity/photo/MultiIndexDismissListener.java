/*
 * Hides the owning ShowMultiIndexPictureActivity's overlay view when a popup window closes, unless
 * a Robust patch handles the dismissal first.
 */
package com.dradenor.parent.activity.photo;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.PatchProxy;

public final class MultiIndexDismissListener implements PopupWindow.OnDismissListener {
    /**
     * This is the activity whose overlay gets hidden; it must still be usable when the popup is
     * dismissed, since onDismiss dereferences it.
     */
    public final ShowMultiIndexPictureActivity activity;

    public MultiIndexDismissListener(ShowMultiIndexPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        if (PatchProxy.proxy(new Object[]{this.activity}, null, ShowMultiIndexPictureActivity.changeQuickRedirect, true, 21400, new Class[]{ShowMultiIndexPictureActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.GONE, so the overlay takes no layout space.
        this.activity.getOverlayView().setVisibility(View.GONE);
    }
}
