/*
 * Caches one course card's child views. CommonSpuController.createSpuHolder fills it and bindView
 * writes to the views, so binding needs no repeated view lookups.
 */
package com.baidu.homework.activity.live.main.card.commonSpu;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.widget.SpuTagGroup;
import com.baidu.homework.activity.live.main.card.widget.StarGroup;
import com.baidu.homework.common.net.RecyclingImageView;

public class CommonSpuHolder{
    public LinearLayout mSpuContainer;
    public TextView mSpuTitle;
    public TextView mCourseTitle;
    public TextView mCourseDec;
    public TextView mSpuStarTitle;
    public RecyclingImageView mImage;
    public SpuTagGroup mTagContainer;
    public LinearLayout mStarContainer;
    public StarGroup mStarGroup;
    public int rankId;

    public int tag = 0;
}
