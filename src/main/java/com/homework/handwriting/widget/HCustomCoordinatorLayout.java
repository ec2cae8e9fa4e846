package com.homework.handwriting.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The coordinator that holds the handwriting screen's result sheet under the picture. */
public class HCustomCoordinatorLayout extends CoordinatorLayout {
    public HCustomCoordinatorLayout(Context context) {
        super(context);
    }

    public HCustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
