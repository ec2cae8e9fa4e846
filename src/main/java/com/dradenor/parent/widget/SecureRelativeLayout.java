/*
 * A RelativeLayout whose layout pass and setBackgroundResource drop any Throwable from the
 * framework call. If onLayout throws, children keep whatever positions the parent assigned before
 * the failure, and the layout call returns normally. onMeasure is not overridden, so exceptions
 * during measuring still propagate.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecureRelativeLayout extends RelativeLayout {
    public SecureRelativeLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public SecureRelativeLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public SecureRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * A failure here stops positioning the remaining children, but no error reaches the code that
     * requested layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            super.setBackgroundResource(resId);
        } catch (Throwable ignored) {
        }
    }
}
