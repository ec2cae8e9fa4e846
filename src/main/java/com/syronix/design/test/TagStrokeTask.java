/*
 * Second step of the timed tag chain. It turns the fourth tag into an outlined style, with the
 * text and a 0.5dp border both in blue_50 and 2dp corners. It then schedules TagSolidTask 5
 * seconds later.
 */
package com.syronix.design.test;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

import util.DensityUtils;

public final class TagStrokeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final TagDelayTask delayTask;

    public TagStrokeTask(TagDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        // The activity is reached only through the delayTask back-reference; this task holds no
        // reference of its own.
        TestTagActivity activity = this.delayTask.activity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.tagViews[3].setTextColor(ContextCompat.getColor(activity, R.color.dls_blue_50));
        activity.tagViews[3].bindStrokeView(DensityUtils.dp2px(0.5f), ContextCompat.getColor(activity, R.color.dls_blue_50), TagTextView.TAG_RADIUS_2DP);
        activity.tagViews[3].postDelayed(new TagSolidTask(this), 5000);
    }
}
