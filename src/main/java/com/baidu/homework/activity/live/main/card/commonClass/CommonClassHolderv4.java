/*
 * View holder for one course card, carrying only references to its child views;
 * CommonClassControllerV4.createViewHolder fills it once and each bind reuses it, and mType is 1
 * like the matching binder and data class.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.a.BaseCardHolder;
import com.baidu.homework.activity.live.main.card.widget.CountDownTextView;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.livecommon.widget.TextViewWithFont;

public class CommonClassHolderv4 extends BaseCardHolder {

    public View mRootLayout;
    public View mContentLayout;
    public View mDivider;
    public TextView mOpenInfoText;
    public LinearLayout mDiscountContainer;

    /**
     * Contains tv_deposit_price, which the binder looks up on each bind; the layout is shown only
     * when isShowPreInfo is 1.
     */
    public LinearLayout depositPriceLlyt;//定金价格
    public View mNewInfoLayout;
    public View mInfoPriceLayout;
    public TextView mInfoPricePreText;
    public TextView mInfoPriceMidText;
    public TextView mInfoStatusText;
    public TextView mInfoStatusContentText;
    public CountDownTextView mInfoCountDownText;

    public TextView mTitleTag;
    public TextViewWithFont mTitle;
    public TeacherCardGroup mTeacherCardGroup;

    public CommonClassHolderv4() {
        mType = 1;
    }
}
