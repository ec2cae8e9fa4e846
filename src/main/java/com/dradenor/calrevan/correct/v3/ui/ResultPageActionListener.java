/*
 * Bridges player events on the correction result page to analytics and to the activity. Retry and
 * open each log an event tagged with the feature type, while progress and close update the
 * activity's progress state. Every handler first offers the call to the Robust patch proxy and
 * returns early when a patch handles it.
 */
package com.dradenor.calrevan.correct.v3.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import app.search.ui.PlayerListener;

/**
 * Result page action listener implementing PlayerListener interface.
 *
 * 结果页操作监听器
 */
public final class ResultPageActionListener implements PlayerListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction and sent as the feature_type parameter of both logged events.
     */
    public final String featureType;
    public final V3CorrectResultActivity activity;

    public ResultPageActionListener(String featureType, V3CorrectResultActivity activity) {
        this.featureType = featureType;
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("EP0_013", "feature_type", featureType);
    }

    @Override
    public void onOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("EP0_014_2", "feature_type", featureType);
    }

    @Override
    public void onProgress(int itemIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemIndex)}, this, changeQuickRedirect, false, 14508, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The player's item index is passed through unchanged, together with true.
        activity.updateProgress(itemIndex, true);
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Close reports index 0 with false, the counterpart of onProgress's index-and-true call.
        activity.updateProgress(0, false);
    }

}
