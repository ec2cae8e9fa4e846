package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.SecureViewPager;

/**
 * ViewPager whose touch handling cannot crash the app (the common SecureViewPager under the name
 * the parent app's screens use).
 */
public class FixedViewPager extends SecureViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
