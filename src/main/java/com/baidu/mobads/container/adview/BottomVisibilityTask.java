/*
 * Measures the on-screen rectangle of the bottom tracking view, stores it as the target on the ad
 * view, and reports how much of it lies inside the viewport that ViewVisibilityTask stores. It
 * does nothing if that view is absent.
 */
package com.baidu.mobads.container.adview;

import android.graphics.Rect;

import com.baidu.mobads.container.util.SafeRunnableUtils;

public class BottomVisibilityTask extends SafeRunnableUtils.SafeRunnable {

    final AdContainerView adView;

    public BottomVisibilityTask(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public void safeRun() throws Throwable {
        if (AdContainerView.getBottomTrackView(adView) != null) {
            Rect visibilityRect = new Rect();
            AdContainerView.getBottomTrackView(adView).getGlobalVisibleRect(visibilityRect);
            AdContainerView.setTargetTop(adView,visibilityRect.top);
            AdContainerView.setTargetBottom(adView,visibilityRect.bottom);
            // The extended bottom, 10 pixels below the measured bottom, is stored but not used in
            // this task.
            AdContainerView.setTargetBottomExtended(adView,visibilityRect.bottom + 10);

            // With a top of 0 no visibility update is sent at all.
            if (AdContainerView.getTargetTop(adView) == 0) {
                return;
            }
            if ((AdContainerView.getViewportTop(adView) < AdContainerView.getTargetTop(adView)
                    && AdContainerView.getTargetTop(adView) < AdContainerView.getViewportBottom(adView))
                    || (AdContainerView.getViewportTop(adView) < AdContainerView.getTargetBottom(adView)
                    && AdContainerView.getTargetBottom(adView) < AdContainerView.getViewportBottom(adView))) {

                // The ratio is the overlap divided by the target height: viewport 100..500 and
                // target 400..600 give (500 - 400) / 200 = 0.5.
                adView.updateVisibility(true,
                        (Math.min(AdContainerView.getViewportBottom(adView), AdContainerView.getTargetBottom(adView))
                                - Math.max(AdContainerView.getViewportTop(adView), AdContainerView.getTargetTop(adView)))
                                / (double) (AdContainerView.getTargetBottom(adView)
                                - AdContainerView.getTargetTop(adView)));

            } else {
                adView.updateVisibility(false, 0.0D);

            }
        }
    }
}
