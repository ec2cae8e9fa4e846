/*
 * First step of the timed tag chain, run 5 seconds after initData. It resizes the fourth tag to
 * wrap-content by 18dp and gives it a solid blue_6 fill with 2dp corners. It then schedules
 * TagStrokeTask, passing itself so that later steps can reach the activity.
 */
package com.syronix.design.test;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

import util.DensityUtils;

public final class TagDelayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final TestTagActivity activity;

    public TagDelayTask(TestTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TestTagActivity testActivity = this.activity;
        TagTextView[] tagViews = testActivity.tagViews;
        // If a patch handles run, both the restyle and the next step are skipped, which ends the
        // chain.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(18))
                .bindSolidView(ContextCompat.getColor(testActivity, R.color.dls_blue_6), TagTextView.TAG_RADIUS_2DP);
        tagViews[3].postDelayed(new TagStrokeTask(this), 5000);

    }
}
