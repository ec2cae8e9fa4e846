/*
 * Reacts to a catch event on the multi-search activity's bottom area by calling onTabIndex(0, 0)
 * on the activity's adapter and logging a bottom-click statistic.
 */
package calrevan.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.FuseNewSearchMultiAdapter;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;
import com.dradenor.calrevan.widget.CatchEventView;

import app.net.errors.StatsLogger;

/**
 * 
 * @name BottomClickListener
 * @description 底部点击监听器
 */
public final class BottomClickListener implements CatchEventView.OnCatchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CalreVanMultiActivity activity;

    public BottomClickListener(CalreVanMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15542, new Class[0], Void.TYPE).isSupported) return;
        FuseNewSearchMultiAdapter target = activity.adapter;
        // The adapter can be null; the tab change is then skipped, but the click is still logged
        // below.
        if (target != null) {
            target.onTabIndex(0, 0);
        }
        StatsLogger.log("KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK");
    }
}
