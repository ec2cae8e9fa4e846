/*
 * Forwards the result panel's events to the handwriting search activity. Page selection and close
 * set the activity's bottom margin through its static helper, and the two button clicks log
 * analytics events. Each method first lets Robust take the call and stops if it does. The click
 * handlers also check two activity entry points the same way, and when none of them is redirected,
 * their only effect is the analytics event.
 */
package com.homework.handwriting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;

import panel.PanelCallback;

public final class HandwritingSearchCallback implements PanelCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingSearchActivity activity;

    public HandwritingSearchCallback(HandwritingSearchActivity handwritingSearchActivity) {
        this.activity = handwritingSearchActivity;
    }

    @Override // panel.PanelCallback
    public final void onPageSelected(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 4767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The margin is turned on for the selected page, and that page's index is passed along.
        HandwritingSearchActivity.applyBottomMargin(this.activity, true, i);
    }

    @Override // panel.PanelCallback
    public final void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing turns the margin off; 0 is passed because no page applies.
        HandwritingSearchActivity.applyBottomMargin(this.activity, false, 0);
    }

    @Override // panel.PanelCallback
    public final void onSecondaryClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandwritingSearchActivity handwritingSearchActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{handwritingSearchActivity}, null, HandwritingSearchActivity.changeQuickRedirect, true, 4752, new Class[]{HandwritingSearchActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], handwritingSearchActivity, HandwritingSearchActivity.changeQuickRedirect, false, 4719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event is logged only after all three redirect checks have passed.
        Analytics.logEvent("EP0_013", "feature_type", "6");
    }

    @Override // panel.PanelCallback
    public final void onPrimaryClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandwritingSearchActivity handwritingSearchActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{handwritingSearchActivity}, null, HandwritingSearchActivity.changeQuickRedirect, true, 4753, new Class[]{HandwritingSearchActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], handwritingSearchActivity, HandwritingSearchActivity.changeQuickRedirect, false, 4720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("EP0_014_2", "feature_type", "6");
    }
}
