/*
 * Handles the catch event of the detail bottom area by moving the activity's result page to its
 * first tab and logging a click statistic.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.widget.CatchEventView;

import app.net.errors.StatsLogger;

public final class DetailBottomClickListener implements CatchEventView.OnCatchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractCalreVanActivity activity;

    public DetailBottomClickListener(AbstractCalreVanActivity abstractCalreVanActivity) {
        this.activity = abstractCalreVanActivity;
    }

    @Override
    public final void onCatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14845, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        FuseResultPage resultPage = activity.getResultPage();
        // The tab change is skipped when the activity has no result page, but the statistic below
        // is still logged.
        if (resultPage != null) {
            resultPage.onTabIndex(0,0);
        }
        StatsLogger.onEvent("KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK");
    }
}
