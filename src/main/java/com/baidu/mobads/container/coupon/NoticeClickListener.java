/*
 * Handles a tap on the compact notice bar: reports reason "notice_view" with the notice-bar source
 * to the optional listener, then hides the exact layout it was built with rather than the static
 * bar.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.report.ClickReport.Source;

public class NoticeClickListener implements View.OnClickListener {
    final RelativeLayout layout;
    final NoticeBar.NoticeListener callback;

    public NoticeClickListener(NoticeBar.NoticeListener callback, RelativeLayout layout){
        this.callback = callback;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onNotice("notice_view", Source.NOTICE_BAR.getValue());
        }
        layout.setVisibility(View.GONE);
    }
}
