package com.dradenor.parent.whole.utils;

import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Finds the sheet that holds a result pager: the view itself or the ancestor that sits directly in the
 * CoordinatorLayout (the one that carries the bottom sheet behaviour).
 */
public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    public static View getBottomSheetParent(View view) {
        View current = view;
        while (current != null && !(current.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return current == null ? view : current;
    }

    public static View findScrollingChild(View view) {
        return getBottomSheetParent(view);
    }
}
