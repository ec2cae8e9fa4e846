/*
 * Turns a finished swipe on the gift bar into an action. A swipe in the expected direction is
 * passed to the wrapped click listener, so it reports like a tap; any other swipe reports "slide"
 * with the gift-bar source when a listener exists, then hides the static bar.
 */
package com.baidu.mobads.container.coupon;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobads.container.report.ClickReport.Source;

public class SlideListener implements SlideHelper.SlideCallback{
    final View.OnClickListener clickListener;
    final NoticeBar.NoticeListener callback;

    public SlideListener(View.OnClickListener clickListener, NoticeBar.NoticeListener callback){
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void onSlide(View v, boolean isDirectionCorrect, MotionEvent upEvent, MotionEvent downEvent) {
        if (isDirectionCorrect) {
            clickListener.onClick(v);
        }else {
            if (callback != null) {
                callback.onNotice("slide", Source.GIFT_NOTICE_BAR.getValue());
            }
            // 然后隐藏通知栏
            NoticeBar.getNoticeBar().setVisibility(View.GONE);
        }
    }
}
