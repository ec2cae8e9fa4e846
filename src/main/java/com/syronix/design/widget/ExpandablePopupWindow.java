/*
 * Animates a popup's list open and shut by changing the list's height. prepareAnimators measures
 * the content, finds the recycler_view child and builds two 300 ms height animators: an expand
 * from 0 to the measured height, which scrolls the list to its first item when it ends, and a
 * collapse back to 0. showAsDropDown shows the window and starts the expand. dismiss works in two
 * phases: while dismissAllowed is false it only starts the collapse, whose end listener sets the
 * flag and calls dismiss again. prepareAnimators must run before the popup is shown for either
 * animation to happen.
 */
package com.syronix.design.widget;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;

public final class ExpandablePopupWindow extends BasePopupWindow {

    /**
     * Starts null and is passed to PatchProxy.proxy at the head of each method. A loaded patch can
     * then take over a method body, and the original is skipped when the patch reports
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int targetHeight;
    public View recyclerView;
    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;
    public int duration;
    /**
     * Gates dismiss(): while false, a dismiss request only starts the collapse. It is reset to
     * false after each real dismissal, so each later close animates again.
     */
    public boolean dismissAllowed;

    public ExpandablePopupWindow(int popupWindowId) {
        super(popupWindowId);
    }

    /**
     * Returns an int animator from start to end that writes each frame's value into the view's
     * layout height. Duration and end listeners are left to the caller.
     */
    public final ValueAnimator createHeightAnimator(View recyclerView, int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 8384, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(recyclerView));
        return animator;
    }

    public final void prepareAnimators(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView, new Integer(300)}, this, changeQuickRedirect, false, 8380, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // UNSPECIFIED lets the list report its natural, unconstrained height, and that height
        // becomes the expand target.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View recyclerView = contentView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            // With no list there is nothing to animate, so later dismissals close the window at
            // once.
            this.dismissAllowed = true;
            return;
        }
        if (recyclerView instanceof RecyclerView) {
            int measuredHeight = recyclerView.getMeasuredHeight();
            initExpand(recyclerView, measuredHeight, 300);
        }
    }

    private void initExpand(View recyclerView, int targetHeight, int duration) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(targetHeight), new Integer(duration)}, this, changeQuickRedirect, false, 8382, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = recyclerView;
        this.targetHeight = targetHeight;
        this.duration = duration;
        // The animators are built only on the first call. They keep the start and end values from
        // that time, even if later calls change targetHeight.
        if (expandAnimator == null) expandAnimator = getExpandAnimator();
        if (collapseAnimator == null) collapseAnimator = getCollapseAnimator();
    }

    private ValueAnimator getExpandAnimator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator animator = createHeightAnimator(recyclerView, 0, targetHeight);
        animator.setDuration(duration);
        animator.addListener(new ScrollToTopListener(this));
        return animator;
    }

    private ValueAnimator getCollapseAnimator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8386, new Class[0], ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        ValueAnimator animator = createHeightAnimator(recyclerView, targetHeight, 0);
        animator.addListener(new DismissOnEndListener(this));
        animator.setDuration(duration);
        return animator;
    }

    @Override
    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing the gate closes the window, re-arms the gate for the next show and cancels an
        // animation still in progress.
        if (dismissAllowed) {
            super.dismiss();
            dismissAllowed = false;
            if (expandAnimator != null) {
                if (expandAnimator.isRunning()) {
                    expandAnimator.cancel();
                    expandAnimator = null;
                }
            }
            if (collapseAnimator != null) {
                if (collapseAnimator.isRunning()) {
                    collapseAnimator.cancel();
                    collapseAnimator = null;
                }
            }
        } else if(collapseAnimator != null) {
            // Collapse first; the animator's end listener allows the dismiss and calls it again.
            collapseAnimator.start();
        }
    }

    @Override
    public final void showAsDropDown(View anchor, int xOff, int yOff) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(xOff), new Integer(yOff)}, this, changeQuickRedirect, false, 8379, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The window is shown first so the list grows from zero height inside it. Without prepared
        // animators the window appears with no animation.
        super.showAsDropDown(anchor, xOff, yOff);
        if(expandAnimator != null) {
            expandAnimator.start();
        }
    }
}
