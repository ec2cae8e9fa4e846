/*
 * Player listener that ties a panel's lifecycle to the search activity. Opening and retrying each
 * log one statistics event, while progress and closing move the activity's bottom margin. Each
 * callback first passes its patch checks and does nothing when a patch handles it.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.search.ui.PlayerListener;
import app.net.errors.StatsLogger;

public final class SearchPanelListener implements PlayerListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractCalreVanActivity activity;

    public SearchPanelListener(AbstractCalreVanActivity calreVanActivity) {
        this.activity = calreVanActivity;
    }

    @Override
    public final void onOpen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14847, new Class[0], Void.TYPE).isSupported) {
            AbstractCalreVanActivity calreVanActivity = this.activity;
            // Opening passes three checks, on this listener, on the activity's static accessor and
            // on its instance method; the event is logged only when none of them is patched.
            if (!PatchProxy.proxy(new Object[]{calreVanActivity}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14841, new Class[]{AbstractCalreVanActivity.class}, Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(new Object[0], calreVanActivity, AbstractCalreVanActivity.changeQuickRedirect, false, 14804, new Class[0], Void.TYPE).isSupported) {
                    StatsLogger.onEvent("EP0_014_2", "feature_type", "4");
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], Void.TYPE).isSupported) {
            AbstractCalreVanActivity calreVanActivity = this.activity;
            if (!PatchProxy.proxy(new Object[]{calreVanActivity}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14840, new Class[]{AbstractCalreVanActivity.class}, Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(new Object[0], calreVanActivity, AbstractCalreVanActivity.changeQuickRedirect, false, 14803, new Class[0], Void.TYPE).isSupported) {
                    // Retry follows the same three-check chain as open, with its own event name
                    // and the same feature type value.
                    StatsLogger.onEvent("EP0_013", "feature_type", "4");
                }
            }
        }
    }

    @Override
    public final void onProgress(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Progress values go straight to the margin update with the flag true; for example,
            // progress 120 passes 120 and true.
            this.activity.updateBottomMargin(i, true);
        }
    }

    @Override
    public final void onClose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14849, new Class[0], Void.TYPE).isSupported) {
            // Closing passes 0 with the flag false, which is the end state after any number of
            // progress calls.
            this.activity.updateBottomMargin(0, false);
        }
    }
}
