package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The live home's view pager (the main container's pager, live_container_main_seviewpager); the
 * web pages in it ask it not to take horizontal drags while they scroll.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
