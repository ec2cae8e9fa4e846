/*
 * ListView that measures to its full content height, so it can sit inside a ScrollView.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 对于有些不支持被ScrollView包围的，则对其进行改写，使得自身可以设定高度，从而被ScrollView包围
 */

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // AT_MOST with a huge size makes ListView measure every item; shifting right by 2 keeps
        // the size within the bits MeasureSpec leaves beside its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
