/*
 * Last step of the timed style chain on the fourth tag of TestTagActivity. It restores the solid
 * blue_50 fill, the radiiSubject corners, 10sp text and dls_ff text color set in initData, with a
 * height of 16dp. It posts nothing further, so the chain stops here.
 */
package com.syronix.design.test;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

import util.DensityUtils;

public final class TagColorTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Back-reference used only to reach the activity through strokeTask and delayTask.
     */
    public final TagSolidTask solidTask;

    public TagColorTask(TagSolidTask solidTask) {
        this.solidTask = solidTask;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Width stays wrap-content while the height drops to 16dp from the 18dp set by
        // TagDelayTask.
        solidTask.strokeTask.delayTask.activity.tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(16))
                .bindSolidView(ContextCompat.getColor(solidTask.strokeTask.delayTask.activity, R.color.dls_blue_50), TagTextView.radiiSubject);
        solidTask.strokeTask.delayTask.activity.tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        solidTask.strokeTask.delayTask.activity.tagViews[3].setTextColor(ContextCompat.getColor(solidTask.strokeTask.delayTask.activity, R.color.dls_ff));
    }
}
