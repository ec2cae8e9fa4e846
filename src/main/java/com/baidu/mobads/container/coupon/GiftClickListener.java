/*
 * Handles a tap on the gift notice bar: reports reason "gift_noti_bar" with the gift-bar source
 * when a listener was given, then hides the bar held in NoticeBar's static field.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

import com.baidu.mobads.container.report.ClickReport.Source;

public class GiftClickListener implements View.OnClickListener {
    final NoticeBar.NoticeListener callback;

    public GiftClickListener(NoticeBar.NoticeListener callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onNotice("gift_noti_bar", Source.GIFT_NOTICE_BAR.getValue());
        }
        // 然后隐藏通知栏
        NoticeBar.getNoticeBar().setVisibility(View.GONE);
    }
}
