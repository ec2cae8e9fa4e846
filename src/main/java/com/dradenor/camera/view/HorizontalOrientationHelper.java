/*
 * Measures items and the layout area for a ViewPagerLayoutManager that pages sideways, so x is the
 * paging axis and y is the cross axis. Item sizes add the item's margins to the decorated size
 * reported by the shared mLayoutManager, and space sizes subtract padding from the manager's width
 * or height. Each method first offers the call to a hot patch through PatchProxy and returns the
 * patch's value when it is supported.
 */
package com.dradenor.camera.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>横向滚动helper。</p>
 */

public final class HorizontalOrientationHelper extends OrientationHelper {

    /**
     * Holds the hot patch, if one exists, that PatchProxy checks before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public final int getDecoratedMeasurement(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12802, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Gives the size along the paging axis: margins of 8 and 8 around a decorated width of 300
        // give 316. The view's params must be RecyclerView.LayoutParams, or the cast throws.
        return params.leftMargin + mLayoutManager.getDecoratedMeasuredWidth(view) + params.rightMargin;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12803, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return params.topMargin + mLayoutManager.getDecoratedMeasuredHeight(view) + params.bottomMargin;
    }

    @Override
    public final int getStartAfterPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12801, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mLayoutManager.getPaddingLeft();
    }

    public HorizontalOrientationHelper(ViewPagerLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public final int getTotalSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12808, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutManager layoutManager = mLayoutManager;
        // For example, a width of 1080 with left and right padding of 24 leaves 1032 pixels for
        // pages.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
    }

    @Override
    public final int getEndAfterPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12809, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.LayoutManager layoutManager = mLayoutManager;
        // Measures the cross axis rather than an end offset: a height of 1920 minus top padding 0
        // and bottom padding 100 gives 1820.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }
}
