/*
 * Connects scrollable children and touch events to a NestedScrollBehavior. Children are collected
 * into a list that is handed to the behavior. Touches reported through onOverScrolled make the
 * behavior lay out anchorView again inside coordinatorLayout. The behavior field is assigned from
 * outside and must be set before either method runs.
 */
package com.syronix.design.dialog.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * @Description: 嵌套滑动辅助类
 */
public final class NestedScrollHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public View anchorView;

    public CoordinatorLayout coordinatorLayout;

    public NestedScrollTouchListener touchListener;

    public NestedScrollBehavior<View> behavior;

    public ArrayList nestedScrollingChildRefs;

    /**
     * 添加嵌套滑动的子view，如recyclerView
     */
    public final void addNestedScrollingChild(CustomRecyclerView child) {
        if (PatchProxy.proxy(new Object[] { child }, this, changeQuickRedirect, false, 7515, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // The list is created on the first add; duplicates are not filtered, and the whole list is
        // passed to the behavior again on each add.
        if (nestedScrollingChildRefs == null) {
            nestedScrollingChildRefs = new ArrayList<View>();
        }
        nestedScrollingChildRefs.add(child);
        behavior.setNestedScrollingChildRefList(nestedScrollingChildRefs);
    }

    /** 触摸时重新布局锚点view */
    public final void onOverScrolled(View v, MotionEvent event) {
        if (PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 7518, new Class[] { View.class, MotionEvent.class }, Void.TYPE).isSupported) {
            return;
        }
        // Layout direction 0 is left-to-right; the view and event arguments are not used.
        behavior.onLayoutChild(coordinatorLayout, anchorView, 0);
    }
}
