/*
 * Abstract base that hides the scroll axis from pager layout code. Subclasses answer size and
 * padding questions along the paging axis and the cross axis, all computed from the one layout
 * manager given at construction.
 */
package com.dradenor.camera.view;

import android.graphics.Rect;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class OrientationHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Subclasses read sizes, margins and padding from this manager; the field is final, so it
     * never changes after construction.
     */
    public final ViewPagerLayoutManager mLayoutManager;

    public OrientationHelper(ViewPagerLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    private final Rect mTmpRect = new Rect();

    /**
     * 获取目前item所占区域尺寸
     * 如果是水平滚动，是宽度；如果是竖直滚动，是高度。
     */
    public abstract int getDecoratedMeasurement(View view);

    /**
     * 获取垂直方向 item所占区域尺寸。
     * 如果是水平滚动，是高度；如果是竖直滚动，是宽度。
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    /**
     * 获取滚动方向起始一侧的内边距。
     */
    public abstract int getStartAfterPadding();

    /**
     * 获取区域可放置尺寸。
     */
    public abstract int getTotalSpace();

    /**
     * 获取另一方向上的可放置尺寸。
     */
    public abstract int getEndAfterPadding();
}
