/*
 * Row holder for type 2 cards: createViewHolder fills its view fields once per row view, and
 * doBindView rewrites them on each bind.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.a.BaseCardHolder;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.widget.TextViewWithFont;

public class CommonBanHolderV4 extends BaseCardHolder {
    public int rankId;
    public int tag = 0;

    public TextView mCourseTag;
    public TextViewWithFont mTitle;
    public RecyclingImageView mTitleImage;
    public TextView mTitleTime;
    public TextView mPrice;
    public TeacherCardGroup mTeacherList;

    public LinearLayout mRootView;

    /**
     * Type 2 matches CommonBanControllerV4, so bindView accepts this holder.
     */
    public CommonBanHolderV4() {
        mType = 2;
    }
}
