/*
 * Switches PicManySearchActivity from its loading state to the result views. In modes other than
 * 1, it also sets the bottom sheet to state 6 and lets it expand and anchor down.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowResultViewsRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity activity;

    public ShowResultViewsRunnable(PicManySearchActivity picManySearchActivity) {
        this.activity = picManySearchActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31092, new Class[0], Void.TYPE).isSupported) {
            this.activity.resultPanel.setVisibility(View.VISIBLE);
            this.activity.appBarLayout.setVisibility(View.VISIBLE);
            this.activity.viewPager.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the loading layout also gives up its space.
            this.activity.loadingLayout.setVisibility(View.GONE);
            // searchResult is read only when a bottom sheet behavior exists; in mode 1 the sheet
            // is left as it was.
            if (this.activity.bottomSheetBehavior != null && this.activity.searchResult.mode != 1) {
                this.activity.bottomSheetBehavior.setState(6);
                this.activity.bottomSheetBehavior.setDisableExpanded(false);
                this.activity.bottomSheetBehavior.setDisableAnchoreDown(false);
            }
        }
    }
}
