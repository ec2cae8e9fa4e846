/*
 * Vertical counterpart of the horizontal helper: pages move along y, so the paging-axis size is
 * the item's height plus its top and bottom margins, and x is the cross axis. Values come from the
 * ViewPagerLayoutManager given to the constructor, and the space sizes subtract padding. As in the
 * other helpers, a hot patch supported by PatchProxy replaces each method's result.
 */
package com.dradenor.camera.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>竖向滚动helper。</p>
 */

public final class VerticalOrientationHelper extends OrientationHelper {

    /**
     * Holds the hot patch, if one exists, that PatchProxy checks at the start of every method
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public final int getDecoratedMeasurement(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12816, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A top margin of 12, a decorated height of 600 and a bottom margin of 12 give 624; the
        // view's params must be RecyclerView.LayoutParams for the cast to succeed.
        return params.topMargin + mLayoutManager.getDecoratedMeasuredHeight(view) + params.bottomMargin;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12817, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return params.leftMargin + mLayoutManager.getDecoratedMeasuredWidth(view) + params.rightMargin;
    }

    @Override
    public final int getStartAfterPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12815, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Pages start below the top padding.
        return mLayoutManager.getPaddingTop();
    }

    public VerticalOrientationHelper(ViewPagerLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public final int getTotalSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12822, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutManager layoutManager = mLayoutManager;
        // For example, a height of 1920 with top padding 0 and bottom padding 120 leaves 1800
        // pixels for a page.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getEndAfterPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12823, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutManager layoutManager = mLayoutManager;
        // Gives the usable width on the cross axis: 1080 minus left and right padding of 16 gives
        // 1048.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
    }
}
