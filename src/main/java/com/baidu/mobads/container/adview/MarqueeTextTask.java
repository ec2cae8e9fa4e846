/*
 * Turns the title into a scrolling single-line marquee when its text does not fit, judged by the
 * first layout line having ellipsized characters. Any throwable is caught and printed, so a layout
 * failure does not propagate out of run.
 */
package com.baidu.mobads.container.adview;

import android.text.TextUtils;
import android.view.ViewGroup;

public class MarqueeTextTask implements Runnable {
    final AdContainerView owner;

    public MarqueeTextTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {

            // getLayout() is null until the view has been laid out, so running too early does
            // nothing.
            if (AdContainerView.getTitleTextView(owner) != null && AdContainerView.getTitleTextView(owner).getLayout() != null
                    && AdContainerView.getTitleTextView(owner).getLayout().getEllipsisCount(0) > 0) {
                ViewGroup.LayoutParams layoutParams = AdContainerView.getTitleTextView(owner).getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    AdContainerView.getTitleTextView(owner).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    AdContainerView.getTitleTextView(owner).setSingleLine();
                    // -1 repeats the marquee without limit, and setSelected(true) is what makes
                    // the marquee scroll.
                    AdContainerView.getTitleTextView(owner).setMarqueeRepeatLimit(-1);
                    AdContainerView.getTitleTextView(owner).setSelected(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
