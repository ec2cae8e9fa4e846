/*
 * Measures the on-screen rectangle of the top tracking view as the viewport and reports how much
 * of the target rectangle, stored by BottomVisibilityTask, falls inside it. It does nothing when
 * that view is absent.
 */
package com.baidu.mobads.container.adview;

import android.graphics.Rect;

import com.baidu.mobads.container.util.SafeRunnableUtils;

public class ViewVisibilityTask extends SafeRunnableUtils.SafeRunnable {

    final AdContainerView adView;

    public ViewVisibilityTask(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public void safeRun() throws Throwable {
        if (AdContainerView.getTopTrackView(adView) != null) {
            Rect visibleRect = new Rect();
            AdContainerView.getTopTrackView(adView).getGlobalVisibleRect(visibleRect);
            // These fields are shared with BottomVisibilityTask, which reads them when it computes
            // the same ratio.
            AdContainerView.setViewportTop(adView,visibleRect.top);
            AdContainerView.setViewportBottom(adView,visibleRect.bottom);
            // A viewport bottom of 0 ends the run without any visibility update.
            if (AdContainerView.getViewportBottom(adView) == 0) {
                return;
            }

            // Report the visible ratio when either edge of the target lies inside the viewport.
            if ((AdContainerView.getViewportTop(adView) < AdContainerView.getTargetTop(adView)
                    && AdContainerView.getTargetTop(adView) < AdContainerView.getViewportBottom(adView))
                    || (AdContainerView.getViewportTop(adView) < AdContainerView.getTargetBottom(adView)
                    && AdContainerView.getTargetBottom(adView) < AdContainerView.getViewportBottom(adView))) {

                // Both edge tests are strict; with viewport 0..1000 and target 900..1100 the ratio
                // is (1000 - 900) / 200 = 0.5.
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
