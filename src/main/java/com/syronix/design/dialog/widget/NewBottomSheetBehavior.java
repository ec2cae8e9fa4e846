package com.syronix.design.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The design library's bottom sheet behavior: the material one, found on a sheet by {@link #from},
 * with a callback whose two events may each be left alone.
 */
public class NewBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public NewBottomSheetBehavior() {
        super();
    }

    public NewBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of a view that a CoordinatorLayout lays out with this behavior. */
    @SuppressWarnings("unchecked")
    public static <V extends View> NewBottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = BottomSheetBehavior.from(view);
        if (!(behavior instanceof NewBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with NewBottomSheetBehavior");
        }
        return (NewBottomSheetBehavior<V>) behavior;
    }

    /** Told of the sheet's state changes and slides; both do nothing unless overridden. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }
}
