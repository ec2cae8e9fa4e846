/*
 * A view pager that reports a swipe past its first or last page through two optional callbacks.
 * dispatchTouchEvent records the x of each down event, and onTouchEvent compares the x of the up
 * event with it. A drag longer than criticalValue pixels calls onRightBorderSlide when it leaves
 * the last page leftward, or onLeftBorderSlide when it leaves the first page rightward. Both
 * methods pass every event on to the parent pager.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.ui.widget.SecureViewPager;

public final class SideViewPager extends SecureViewPager {
    /**
     * The threshold is in pixels and is 200 unless setCriticalValue changes it. The drag must be
     * strictly longer than it.
     */
    private int criticalValue;
    private Function0<Unit> onLeftBorderSlide;
    private Function0<Unit> onRightBorderSlide;
    /**
     * Recorded in dispatchTouchEvent, which sees the down event before any child can consume it.
     */
    private float startX;

    public SideViewPager(Context context) {
        // Mask 2 makes the attribute set null.
        this(context, null, 2, null);
    }

    // Bit 2 of mask picks the default attribute set.
    public SideViewPager(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public SideViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.criticalValue = 200;
    }

    public final Function0<Unit> getOnLeftBorderSlide() {
        return this.onLeftBorderSlide;
    }

    public final void setOnLeftBorderSlide(Function0<Unit> onLeftBorderSlide) {
        this.onLeftBorderSlide = onLeftBorderSlide;
    }

    public final Function0<Unit> getOnRightBorderSlide() {
        return this.onRightBorderSlide;
    }

    public final void setOnRightBorderSlide(Function0<Unit> onRightBorderSlide) {
        this.onRightBorderSlide = onRightBorderSlide;
    }

    public final void setCriticalValue(int criticalValue) {
        this.criticalValue = criticalValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean isDown = false;
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // Action 0 is ACTION_DOWN, the first pointer going down; a second finger reports a
        // different action and leaves startX alone.
        if (action != null && action.intValue() == 0) {
            isDown = true;
        }
        if (isDown) {
            this.startX = motionEvent.getX();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean isUp = false;
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // Action 1 is ACTION_UP, sent when the last pointer lifts.
        if (action != null && action.intValue() == 1) {
            isUp = true;
        }
        if (isUp) {
            float downX = this.startX;
            // Example: with the threshold at 200, a down at x 600 and an up at x 350 give 250 >
            // 200, so on the last page onRightBorderSlide runs. getAdapter() must not be null
            // here.
            if (motionEvent != null && downX - motionEvent.getX() > ((float) this.criticalValue) && getCurrentItem() == getAdapter().getCount() - 1) {
                Function0<Unit> rightCallback = this.onRightBorderSlide;
                if (rightCallback != null) {
                    rightCallback.invoke();
                }
            }
            // Mirror case: a down at 600 and an up at 850 on page 0 call onLeftBorderSlide. With
            // one page both checks test the same item, so a long drag either way fires.
            if (motionEvent != null && motionEvent.getX() - this.startX > ((float) this.criticalValue) && getCurrentItem() == 0) {
                Function0<Unit> leftCallback = this.onLeftBorderSlide;
                if (leftCallback != null) {
                    leftCallback.invoke();
                }
            }
        }
        // The checks above run before the pager handles the up event, so getCurrentItem is read
        // before the pager settles on a new page.
        return super.onTouchEvent(motionEvent);
    }
}
