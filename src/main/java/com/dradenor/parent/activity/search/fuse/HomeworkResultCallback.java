/*
 * Load listener for the homework result page. Once page data has loaded, it prepares the
 * correction page and fills it with the activity's homework items. It then refreshes the
 * activity's empty state.
 */
package com.dradenor.parent.activity.search.fuse;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.search.widget.HomeworkCorrectPage;
import com.dradenor.parent.activity.search.widget.HomeworkResultPage;

public final class HomeworkResultCallback extends HomeworkResultPage.PageDataLoadListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HomeworkCorrectActivity activity;

    public HomeworkResultCallback(HomeworkCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageReady(TouchImageView touchImageView) {
        // Only the patch hook runs; without a patch this callback does nothing.
        PatchProxy.proxy(new Object[]{touchImageView}, this, changeQuickRedirect, false, 24251, new Class[]{ImageView.class}, Void.TYPE);
    }

    @Override
    public final void onPageDataLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initStick runs before initItem; the correction page is looked up and null-checked
        // separately for each call.
        HomeworkCorrectPage mCorrectPage = this.activity.getResultPage().getMCorrectPage();
        if (mCorrectPage != null) {
            mCorrectPage.initStick();
        }
        HomeworkCorrectPage mCorrectPage2 = this.activity.getResultPage().getMCorrectPage();
        if (mCorrectPage2 != null) {
            // Passes the activity's current homework items and its isLiveClass flag as they are at
            // load time.
            mCorrectPage2.initItem(this.activity.homeworkItems, this.activity.isLiveClass);
        }
        // Runs after both page calls, and also when no correction page exists.
        this.activity.refreshEmptyState();
    }
}
