/*
 * Contract for a behavior that can be handed the scrolling child views to track and asked to lay
 * out its child inside a CoordinatorLayout.
 */
package com.syronix.design.dialog.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

/**
 * @Description: dialog嵌套滑动属性
 */
public interface NestedScrollBehavior<V extends View> {

    void setNestedScrollingChildRefList(List<View> childList);

    boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection);
}
