/*
 * A ViewPager whose horizontal-scroll check asks a TouchImageView child directly whether it can
 * still scroll by the drag amount, so that image keeps the drag instead of the pager turning the
 * page; any other view gets the default check.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import com.baidu.homework.livecommon.widget.TouchImageView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.ui.widget.SecureViewPager;

public class ExtendedViewPager extends SecureViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canScrollHorizontallyBy(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
