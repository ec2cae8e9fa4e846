package com.brivolix.framework.view.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Finds the bottom sheet a view sits in. */
public final class BottomSheetViewUtil {
    private BottomSheetViewUtil() {
    }

    /**
     * The view itself or its nearest ancestor that carries a CoordinatorLayout behaviour (the
     * bottom sheet); null when none of them does.
     */
    public static View findBottomSheetView(View view) {
        View current = view;
        while (current != null) {
            ViewGroup.LayoutParams params = current.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() != null) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
