/*
 * A SecureViewPager whose onMeasure catches any Exception from the superclass measure pass, so it
 * does not reach the caller; both constructors reach the superclass through the two-argument one.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.SecureViewPager;

public final class MultiSecureViewPager extends SecureViewPager {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // measure errors are swallowed on purpose
        }
    }

    public MultiSecureViewPager(Context context) {
        this(context, null);
    }

    public MultiSecureViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
