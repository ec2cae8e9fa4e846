package com.homework.handwriting.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the handwriting search results, one page per result, in the bottom sheet. */
public class HSearchResultPager extends ViewPager {
    public HSearchResultPager(Context context) {
        super(context);
    }

    public HSearchResultPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
