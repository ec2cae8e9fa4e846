/*
 * Third step of the timed tag chain. It replaces the outline from TagStrokeTask with a solid
 * blue_8 fill and 2dp corners, then schedules TagColorTask 5 seconds later.
 */
package com.syronix.design.test;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

public final class TagSolidTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final TagStrokeTask strokeTask;

    public TagSolidTask(TagStrokeTask strokeTask) {
        this.strokeTask = strokeTask;
    }

    @Override
    public void run() {
        TagDelayTask tagDelayTask = strokeTask.delayTask;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tagDelayTask.activity.tagViews[3].bindSolidView(ContextCompat.getColor(tagDelayTask.activity, R.color.dls_blue_8), TagTextView.TAG_RADIUS_2DP);
        // Passing this keeps the chain of back-references that TagColorTask walks to reach the
        // activity.
        tagDelayTask.activity.tagViews[3].postDelayed(new TagColorTask(this), 5000);
    }
}
