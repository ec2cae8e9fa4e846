/*
 * Abstract base that measures a ViewPagerLayoutManager along one layout axis; subclasses answer
 * padding, content-size and child-size queries by reading the shared layoutManager.
 */
package com.dradenor.calrevan.widget;

import android.graphics.Rect;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class OrientationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and read by every subclass query.
     */
    public final ViewPagerLayoutManager layoutManager;

    public abstract int getContentHeight();

    public abstract int getContentWidth();

    public abstract int getDecoratedHeightWithMargins(View view);

    public abstract int getDecoratedWidthWithMargins(View view);

    public abstract int getPaddingStart();

    public OrientationHelper(ViewPagerLayoutManager viewPagerLayoutManager) {
        new Rect();
        this.layoutManager = viewPagerLayoutManager;
    }
}
