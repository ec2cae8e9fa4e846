/*
 * A ConstraintLayout that swallows failures when setting its background resource or drawing its
 * children instead of passing them up. All constructors chain to the three-argument form with
 * defStyleAttr 0.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * Ignores exceptions thrown while setting the background resource or drawing children.
 */

public final class SecureConstraintLayout extends ConstraintLayout {

    @Override
    public void setBackgroundResource(int resid) {
        // This catches Throwable, so both errors and exceptions are dropped and the call returns
        // normally.
        try {
            super.setBackgroundResource(resid);
        } catch (Throwable e) {

        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only Exception is caught here, so an Error raised while drawing children still
        // propagates.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {

        }
    }

    public SecureConstraintLayout(Context context) {
        this(context, null);
    }

    public SecureConstraintLayout(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public SecureConstraintLayout(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
    }
}
