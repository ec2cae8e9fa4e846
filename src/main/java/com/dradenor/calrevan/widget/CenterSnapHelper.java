/*
 * Snap logic for a RecyclerView driven by ViewPagerLayoutManager. The constructor builds a scroll
 * listener that watches for movement and, once scrolling settles to idle, measures how far the
 * layout manager's offset sits from the current page. The helper's snapping flag is shared with
 * that listener and stops a second snap from starting while one is in progress. Each method, and
 * the inner snap step, goes through the Robust patch proxy so that a patch can replace it.
 */
package com.dradenor.calrevan.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when a snap attempt starts; cleared when the page is already aligned, or when an idle
     * event arrives while it is still set.
     */
    public boolean snapping = false;

    public CenterSnapHelper() {
        new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set by onScrolled on any nonzero delta, so an idle state with no movement since the
            // last one, such as after a plain tap, does not trigger a snap.
            public boolean hasScrolled = false;

            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 16284, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
                // Calling getClass() on the result throws NullPointerException at once if the
                // RecyclerView has no layout manager.
                viewPagerLayoutManager.getClass();
                // State 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0 && this.hasScrolled) {
                    this.hasScrolled = false;
                    CenterSnapHelper centerSnapHelper = CenterSnapHelper.this;
                    if (!centerSnapHelper.snapping) {
                        centerSnapHelper.snapping = true;
                        if (!PatchProxy.proxy(new Object[]{viewPagerLayoutManager, null}, centerSnapHelper, CenterSnapHelper.changeQuickRedirect, false, 16281, new Class[]{ViewPagerLayoutManager.class, ViewPagerLayoutManager.PageSelectListener.class}, Void.TYPE).isSupported) {
                            // distance from the current scroll position to the centered page
                            PatchProxyResult distanceProxy = PatchProxy.proxy(new Object[0], viewPagerLayoutManager, ViewPagerLayoutManager.changeQuickRedirect, false, 16690, new Class[0], Integer.TYPE);
                            int distance;
                            if (distanceProxy.isSupported) {
                                distance = ((Integer) distanceProxy.result).intValue();
                            } else {
                                // The target offset is the current page index times the page
                                // interval, negated for reverse layout; subtracting the present
                                // offset gives the remaining gap, e.g. page 2, interval 300 and
                                // offset 550 give 600 - 550 = 50.
                                float f = viewPagerLayoutManager.getCurrentPosition()
                                        * (!viewPagerLayoutManager.reverseLayout ? viewPagerLayoutManager.interval : -viewPagerLayoutManager.interval)
                                        - viewPagerLayoutManager.offset;
                                // The gap is scaled by the layout manager's distance ratio and
                                // truncated toward zero by the int cast, so a scaled gap smaller
                                // than one pixel counts as aligned.
                                distance = (int) (viewPagerLayoutManager.getDistanceRatio() * f);
                            }
                            if (distance != 0) {
                                if (viewPagerLayoutManager.orientation == 1) {
                                    throw null;
                                }
                                throw null;
                            }
                            // The page is already aligned and no scroll is needed, so the flag is
                            // released here.
                            CenterSnapHelper.this.snapping = false;
                        }
                        return;
                    }
                    // Reached when snapping was already true; clearing it lets the next idle event
                    // try again.
                    centerSnapHelper.snapping = false;
                }
            }

            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    this.hasScrolled = true;
                }
            }
        };
    }

    /**
     * A patch may handle the fling and report, through its boolean result, whether RecyclerView
     * should treat the fling as consumed.
     */
    public final boolean onFling(int velocityX, int velocityY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(velocityX), new Integer(velocityY)}, this, changeQuickRedirect, false, 16279, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        throw null;
    }
}
